/*
 * Read-only order detail of fifteen strings: ids, status, item data, two price values, payment and
 * shipping text, a time, contact fields and two logistics ids.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {
	private String orderId;
	private String productId;
	private String status;
	private String title;
	private String pic;
	private String price;
	/**
	 * Stored as given, not derived from price; the two are never checked against each other.
	 */
	private String orderSumPrice;
	private String supportmethod;
	private String shipping;
	private String addTime;
	private String name;
	private String mobile;
	private String address;
	/**
	 * Same field names as in MyOrderBean, so both records expose logistics data the same way.
	 */
	private String logisticsId;
	private String expresscompanyid;

	public String getOrderId() { return orderId; }
	public String getProductId() { return productId; }
	public String getStatus() { return status; }
	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getPrice() { return price; }
	public String getOrderSumPrice() { return orderSumPrice; }
	public String getSupportmethod() { return supportmethod; }
	public String getShipping() { return shipping; }
	public String getAddTime() { return addTime; }
	public String getName() { return name; }
	public String getMobile() { return mobile; }
	public String getAddress() { return address; }
	public String getLogisticsId() { return logisticsId; }
	public String getExpresscompanyid() { return expresscompanyid; }
}
