/*
 * Read-only product entry of seven strings: title, picture, price, two counts, status and a flag.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class RecommenProductsVo implements Serializable {
	private String title;
	private String pic;
	private String pref_price;
	private String num;
	private String sale_num;
	private String status;
	/**
	 * A string flag, not a boolean; no value is interpreted here.
	 */
	private String isProduct;

	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getPref_price() { return pref_price; }
	public String getNum() { return num; }
	public String getSale_num() { return sale_num; }
	public String getStatus() { return status; }
	public String getIsProduct() { return isProduct; }
}
