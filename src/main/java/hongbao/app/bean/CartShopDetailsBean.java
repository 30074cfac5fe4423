/*
 * Serializable per-store cart data: a product list, the store's sum price, freight, identity and
 * picture, with notes and type as the only store fields that can be set. Each product entry holds
 * id, picture, title, price, buy count, count and share flag as strings.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class CartShopDetailsBean implements Serializable {
	private List<ProductListEntity> productList;
	/**
	 * The store total is a double, while product prices are strings, so callers must parse
	 * pref_price to compare or add them.
	 */
	private double store_sumPrice;
	private String mid;
	private String notes;
	private String type;
	private String storeName;
	/**
	 * Freight is an int and stays 0 when not set.
	 */
	private int freight;
	private String storeNum;
	private String storePic;

	public List<ProductListEntity> getProductList() { return productList; }
	public double getStore_sumPrice() { return store_sumPrice; }
	public String getMid() { return mid; }
	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getStoreName() { return storeName; }
	public int getFreight() { return freight; }
	public String getStoreNum() { return storeNum; }
	public String getStorePic() { return storePic; }

	public static class ProductListEntity implements Serializable {
		private String id;
		private String pic;
		private String title;
		private String pref_price;
		private String buyNum;
		private String num;
		private String isShare;

		public String getId() { return id; }
		public String getPic() { return pic; }
		public String getTitle() { return title; }
		public String getPref_price() { return pref_price; }
		public String getBuyNum() { return buyNum; }
		public String getNum() { return num; }
		/**
		 * Changing num leaves store_sumPrice as it is; nothing here recomputes the total.
		 */
		public void setNum(String num) { this.num = num; }
		public String getIsShare() { return isShare; }
	}
}
