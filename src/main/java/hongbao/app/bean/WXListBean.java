/*
 * Read-only entry of title, first image and URL strings.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class WXListBean implements Serializable {
	private String title;
	private String firstImg;
	private String url;

	public String getTitle() { return title; }
	public String getFirstImg() { return firstImg; }
	public String getUrl() { return url; }
}
