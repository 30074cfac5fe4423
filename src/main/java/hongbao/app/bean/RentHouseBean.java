/*
 * Read-only listing of title, picture, price and community name strings, plus an int identity that
 * reads 0 when unset.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class RentHouseBean implements Serializable {
	private String title;
	private String pic;
	private String price;
	private String commnuityName;
	private int identity;

	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getPrice() { return price; }
	public String getCommnuityName() { return commnuityName; }
	public int getIdentity() { return identity; }
}
