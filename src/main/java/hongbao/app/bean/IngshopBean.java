/*
 * Holds a total as a string next to a list of nested entries, each with id, title, picture and
 * price strings.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class IngshopBean implements Serializable {
	/**
	 * A string rather than a number, and never compared with the size of list.
	 */
	private String total;
	private List<IngShopContent> list;

	public String getTotal() { return total; }
	public List<IngShopContent> getList() { return list; }

	public static class IngShopContent implements Serializable {
		private String id;
		private String title;
		private String pic;
		private String pref_price;

		public String getId() { return id; }
		public String getTitle() { return title; }
		public String getPic() { return pic; }
		public String getPref_price() { return pref_price; }
	}
}
