/*
 * Holds one goods entry as seven string fields, readable through getters, with the count as the
 * only value callers can change.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class GoodsOrderBean implements Serializable {
	private String id;
	private String productId;
	private String name;
	private String pic;
	private String price;
	private String oriPrice;
	private String num;

	public String getId() { return id; }
	public String getProductId() { return productId; }
	public String getName() { return name; }
	public String getPic() { return pic; }
	public String getPrice() { return price; }
	public String getOriPrice() { return oriPrice; }
	public String getNum() { return num; }
	/**
	 * Only setter in the class; the string is stored as given, with no check that it parses as a
	 * number.
	 */
	public void setNum(String num) { this.num = num; }
}
