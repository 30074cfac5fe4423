/*
 * Only the constructor writes its four strings, and there are no setters, so values are fixed once
 * built.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class TopicSearchBean implements Serializable {
	private String id;
	private String accountId;
	private String nickname;
	private String pic;

	/**
	 * The only constructor, so every instance needs all four values up front.
	 */
	public TopicSearchBean(String id, String accountId, String nickname, String pic) {
		this.id = id; this.accountId = accountId; this.nickname = nickname; this.pic = pic;
	}

	public String getId() { return id; }
	public String getAccountId() { return accountId; }
	public String getNickname() { return nickname; }
	public String getPic() { return pic; }
}
