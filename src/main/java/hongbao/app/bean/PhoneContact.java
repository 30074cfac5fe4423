/*
 * Read-only contact: account id, nickname and picture as strings, plus an int status that reads 0
 * when unset.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class PhoneContact implements Serializable {
	private String accountId;
	private String nickName;
	private String pic;
	private int status;

	public String getAccountId() { return accountId; }
	public String getNickName() { return nickName; }
	public String getPic() { return pic; }
	public int getStatus() { return status; }
}
