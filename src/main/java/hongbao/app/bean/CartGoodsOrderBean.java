/*
 * Serializable per-store order entry: the store's name and picture plus a product list.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class CartGoodsOrderBean implements Serializable {
	private List<PrpductListEntity> productList;
	private String storeName;
	private String storePic;

	public List<PrpductListEntity> getProductList() { return productList; }
	public String getStoreName() { return storeName; }
	public String getStorePic() { return storePic; }

	/**
	 * Product entry whose id, picture, name, price and count are strings, so callers parse price
	 * and num before doing arithmetic. Only num can change after loading.
	 */
	public static class PrpductListEntity implements Serializable {
		private String productId;
		private String pic;
		private String name;
		private String price;
		private String num;

		public String getProductId() { return productId; }
		public String getPic() { return pic; }
		public String getName() { return name; }
		public String getPrice() { return price; }
		public String getNum() { return num; }
		public void setNum(String num) { this.num = num; }
	}
}
