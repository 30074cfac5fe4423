/*
 * Read-only post record of nine strings: user name, date, time, content and five further fields.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class PerCommunityBean implements Serializable {
	private String username;
	private String date;
	private String time;
	private String content;
	private String open_btn;
	/**
	 * forward, give, like and comment are strings, not counts; parse them before comparing or
	 * adding.
	 */
	private String forward;
	private String give;
	private String like;
	private String comment;

	public String getUsername() { return username; }
	public String getDate() { return date; }
	public String getTime() { return time; }
	public String getContent() { return content; }
	public String getOpen_btn() { return open_btn; }
	public String getForward() { return forward; }
	public String getGive() { return give; }
	public String getLike() { return like; }
	public String getComment() { return comment; }
}
