package hongbao.app.bean;

import java.io.Serializable;

public class TopicSearchBean implements Serializable {
	private String id;
	private String accountId;
	private String nickname;
	private String pic;

	public String getId() { return id; }
	public String getAccountId() { return accountId; }
	public String getNickname() { return nickname; }
	public String getPic() { return pic; }
}
