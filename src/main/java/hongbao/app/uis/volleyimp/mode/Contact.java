/*
 * Data holder for a contact list, where each entry holds an account id, nick name and picture.
 * There are no setters, so values arrive only by reflection, for example Gson parsing.
 */
package hongbao.app.uis.volleyimp.mode;

import java.util.List;

public class Contact {
	private List<ResultCodeBean> resultCode;

	public List<ResultCodeBean> getResultCode() { return resultCode; }

	public static class ResultCodeBean {
		private String accountId;
		private String nickName;
		private String pic;

		public String getAccountId() { return accountId; }
		public String getNickName() { return nickName; }
		public String getPic() { return pic; }
	}
}
