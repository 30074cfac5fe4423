/*
 * Read-only pair of strings: a picture URL and a page URL.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class HometownViewPagerBean implements Serializable {
	private String picUrl;
	private String pageUrl;

	public String getPicUrl() { return picUrl; }
	public String getPageUrl() { return pageUrl; }
}
