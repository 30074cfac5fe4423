/*
 * Read-only order summary of eight strings plus a list of nested detail lines. Each DetailBean
 * holds title, image, price and quantity strings for one item.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {
	private String orderId;
	private String status;
	private String order_sumPrice;
	private String storeName;
	private String storePic;
	private String logisticsId;
	private String expresscompanyid;
	private String url;
	/**
	 * Not initialized here, so null unless filled from outside.
	 */
	private List<DetailBean> detailList;

	public String getOrderId() { return orderId; }
	public String getStatus() { return status; }
	/**
	 * Stored as given; it is never computed from the detail lines.
	 */
	public String getOrder_sumPrice() { return order_sumPrice; }
	public String getStoreName() { return storeName; }
	public String getStorePic() { return storePic; }
	public String getLogisticsId() { return logisticsId; }
	public String getExpresscompanyid() { return expresscompanyid; }
	public String getUrl() { return url; }
	public List<DetailBean> getDetailList() { return detailList; }

	/**
	 * One line of an order; a total built from price and quantity would need parsing both strings.
	 */
	public static class DetailBean implements Serializable {
		private String title;
		private String img;
		private String price;
		private String quantity;

		public String getTitle() { return title; }
		public String getImg() { return img; }
		public String getPrice() { return price; }
		public String getQuantity() { return quantity; }
	}
}
