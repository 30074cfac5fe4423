/*
 * Four editable strings, each with a getter and setter: an avatar reference, a nickname, a count
 * and a rank.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class RankingBean implements Serializable {
	private String avatar;
	private String nickname;
	private String openRedNum;
	/**
	 * A string, so ordering by it is lexical unless parsed: "10" sorts before "9".
	 */
	private String ranking;

	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getOpenRedNum() { return openRedNum; }
	public void setOpenRedNum(String openRedNum) { this.openRedNum = openRedNum; }
	public String getRanking() { return ranking; }
	public void setRanking(String ranking) { this.ranking = ranking; }
}
