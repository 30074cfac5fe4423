/*
 * Serializable public-field pair of a picture string and its content text.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class CouponPic implements Serializable{
	public String pic;
	public String content;
}
