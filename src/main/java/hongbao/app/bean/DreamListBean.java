/*
 * Serializable read-only record of title, des, pic and list, all strings. list is a single string,
 * not a collection.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class DreamListBean implements Serializable {
	private String title;
	private String des;
	private String pic;
	private String list;

	public String getTitle() { return title; }
	public String getDes() { return des; }
	public String getPic() { return pic; }
	public String getList() { return list; }
}
