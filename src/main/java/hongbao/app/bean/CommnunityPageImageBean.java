/*
 * Serializable read-only record of a picture url, type, page url and page description, all
 * strings.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class CommnunityPageImageBean implements Serializable {
	private String picUrl;
	private String type;
	private String pageUrl;
	private String pageDesp;

	public String getPicUrl() { return picUrl; }
	public String getType() { return type; }
	public String getPageUrl() { return pageUrl; }
	public String getPageDesp() { return pageDesp; }
}
