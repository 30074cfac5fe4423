/*
 * Read-only friend record shaped like PhoneContact: three strings and an int status that reads 0
 * when unset.
 */
package hongbao.app.bean.openimbean;

import java.io.Serializable;

public class RoaringFriendBean implements Serializable {
	private String accountId;
	private String nickName;
	private String pic;
	private int status;

	public String getAccountId() { return accountId; }
	public String getNickName() { return nickName; }
	public String getPic() { return pic; }
	public int getStatus() { return status; }
}
