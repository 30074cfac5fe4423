/*
 * Read-only product entry of ten strings: id, title, picture, two prices, three counts, a sale
 * percentage and a status.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class HometownChoicesBean implements Serializable {
	private String id;
	private String title;
	private String pic;
	private String price;
	private String pref_price;
	private String num;
	private String sale_num;
	/**
	 * Percentage, counts and prices are all strings, so any arithmetic needs parsing by the
	 * caller, and nothing here checks the format.
	 */
	private String sale_percent;
	private String surplus_num;
	private String status;

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getPrice() { return price; }
	public String getPref_price() { return pref_price; }
	public String getNum() { return num; }
	public String getSale_num() { return sale_num; }
	public String getSale_percent() { return sale_percent; }
	public String getSurplus_num() { return surplus_num; }
	public String getStatus() { return status; }
}
