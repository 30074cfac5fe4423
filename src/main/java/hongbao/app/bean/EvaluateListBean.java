/*
 * Serializable read-only record that combines order and product fields (ids, title, img, realPay,
 * quantity) with review fields (pic, content, createTime, isAnonymous, nickname) and mpic and
 * mnickname. Every value is a string with no setter, so callers parse realPay and quantity before
 * using them as numbers.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class EvaluateListBean implements Serializable {
	private String orderId;
	private String productId;
	private String title;
	private String img;
	private String realPay;
	private String quantity;
	private String pic;
	private String content;
	private String createTime;
	private String isAnonymous;
	private String nickname;
	private String mpic;
	private String mnickname;

	public String getOrderId() { return orderId; }
	public String getProductId() { return productId; }
	public String getTitle() { return title; }
	public String getImg() { return img; }
	public String getRealPay() { return realPay; }
	public String getQuantity() { return quantity; }
	public String getPic() { return pic; }
	public String getContent() { return content; }
	public String getCreateTime() { return createTime; }
	public String getIsAnonymous() { return isAnonymous; }
	public String getNickname() { return nickname; }
	public String getMpic() { return mpic; }
	public String getMnickname() { return mnickname; }
}
