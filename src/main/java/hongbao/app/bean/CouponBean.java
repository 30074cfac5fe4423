/*
 * Serializable read-only holder of a content string and a single pics string.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
	private String content;
	private String pics;

	public String getContent() { return content; }
	public String getPics() { return pics; }
}
