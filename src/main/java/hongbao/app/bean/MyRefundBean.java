/*
 * Read-only refund entry of ten strings linking refund, order and detail ids to item data, amounts
 * and state.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class MyRefundBean implements Serializable {
	private String id;
	private String orderId;
	private String orderDetailId;
	private String title;
	private String img;
	private String price;
	private String num;
	/**
	 * price, num and realPay are independent strings; nothing here relates realPay to price times
	 * num.
	 */
	private String realPay;
	private String state;
	private String wangwang;

	public String getId() { return id; }
	public String getOrderId() { return orderId; }
	public String getOrderDetailId() { return orderDetailId; }
	public String getTitle() { return title; }
	public String getImg() { return img; }
	public String getPrice() { return price; }
	public String getNum() { return num; }
	public String getRealPay() { return realPay; }
	public String getState() { return state; }
	public String getWangwang() { return wangwang; }
}
