/*
 * Serializable holder of one url string, readable only.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class CommunityAdvertsBean implements Serializable {
	private String url;

	public String getUrl() { return url; }
}
