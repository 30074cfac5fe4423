/*
 * Read-only group entry of nine strings linking an id, an order and a product to title, picture,
 * count, price, state and URL.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class MyGroupBean implements Serializable {
	private String id;
	private String orderId;
	private String productId;
	private String title;
	private String pic;
	private String group_num;
	/**
	 * Count and price stay strings; nothing here parses them.
	 */
	private String group_price;
	private String state;
	private String url;

	public String getId() { return id; }
	public String getOrderId() { return orderId; }
	public String getProductId() { return productId; }
	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getGroup_num() { return group_num; }
	public String getGroup_price() { return group_price; }
	public String getState() { return state; }
	public String getUrl() { return url; }
}
