/*
 * Read-only profile holder whose private fields Gson fills by reflection in
 * UserPrivacyModule.Load. It has only getters, so its values change only when a new instance is
 * built.
 */
package hongbao.app.mode.intercepter;

public class UserPrivacy {
	private String id;
	private String accountId;
	private String mobile;
	private String nickName;
	private String portrait;
	private String imgUrl;
	private String grade;
	private String score;
	private String bind;
	private String loginStatue;

	public String getId() { return id; }
	public String getAccountId() { return accountId; }
	public String getMobile() { return mobile; }
	public String getNickName() { return nickName; }
	public String getPortrait() { return portrait; }
	public String getImgUrl() { return imgUrl; }
	public String getGrade() { return grade; }
	public String getScore() { return score; }
	public String getBind() { return bind; }
	public String getLoginStatue() { return loginStatue; }
}
