/*
 * Serializable read-only comment record: the author's ids, nickname and avatar, the text, creation
 * time and praise count, and to_uid and to_nickname. Every value is a string and there are no
 * setters.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
	private String id;
	private String uid;
	private String accountId;
	private String nickname;
	private String headpic;
	private String content;
	private String create_time;
	private String praise_num;
	private String to_uid;
	private String to_nickname;

	public String getId() { return id; }
	public String getUid() { return uid; }
	public String getAccountId() { return accountId; }
	public String getNickname() { return nickname; }
	public String getHeadpic() { return headpic; }
	public String getContent() { return content; }
	public String getCreate_time() { return create_time; }
	public String getPraise_num() { return praise_num; }
	public String getTo_uid() { return to_uid; }
	public String getTo_nickname() { return to_nickname; }
}
