/*
 * Write-only holder of three strings: each can be set, but no method here reads them back.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class Partner implements Serializable {
	private String nickName;
	private String mobile;
	private String murl;

	public void setNickName(String nickName) { this.nickName = nickName; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public void setMurl(String murl) { this.murl = murl; }
}
