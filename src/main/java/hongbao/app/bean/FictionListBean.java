/*
 * Serializable read-only entry with url, content and updatetime, all strings.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class FictionListBean implements Serializable {
	private String url;
	private String content;
	private String updatetime;

	public String getUrl() { return url; }
	public String getContent() { return content; }
	public String getUpdatetime() { return updatetime; }
}
