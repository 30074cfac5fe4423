/*
 * Serializable read-only record with uid, accountId, nickname, headpic, a num count, content and
 * create_time. All are strings with getters only, so callers parse num before using it as a
 * number.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class FlowerDetailBean implements Serializable {
	private String uid;
	private String accountId;
	private String nickname;
	private String headpic;
	private String num;
	private String content;
	private String create_time;

	public String getUid() { return uid; }
	public String getAccountId() { return accountId; }
	public String getNickname() { return nickname; }
	public String getHeadpic() { return headpic; }
	public String getNum() { return num; }
	public String getContent() { return content; }
	public String getCreate_time() { return create_time; }
}
