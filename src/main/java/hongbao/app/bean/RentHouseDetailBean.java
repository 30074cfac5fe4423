/*
 * Editable listing detail: six strings, an int identity and a list of picture strings, each with a
 * getter and setter.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class RentHouseDetailBean implements Serializable {
	private String title;
	private String commnuityName;
	private String price;
	private String content;
	private String contactName;
	private String mobile;
	/**
	 * An int, so it reads 0 if never set, unlike the strings, which read null.
	 */
	private int identity;
	/**
	 * A list here, while RentHouseBean holds a single pic string; setPic stores the caller's list
	 * reference, so later edits to that list show through.
	 */
	private List<String> pic;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCommnuityName() { return commnuityName; }
	public void setCommnuityName(String commnuityName) { this.commnuityName = commnuityName; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getContactName() { return contactName; }
	public void setContactName(String contactName) { this.contactName = contactName; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public int getIdentity() { return identity; }
	public void setIdentity(int identity) { this.identity = identity; }
	public List<String> getPic() { return pic; }
	public void setPic(List<String> pic) { this.pic = pic; }
}
