/*
 * Read-only room entry of eleven strings, covering ids, texts, a time, a count, a chat room id and
 * a pull URL, plus one int.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class LiveRoomListBean implements Serializable {
	private String id;
	private String title;
	private String pic;
	private String content;
	private String icon;
	private String nickname;
	private String playTime;
	private String liveNUm;
	private String chatroomId;
	private String rtmpPullUrl;
	private String activity_id;
	/**
	 * The only non-string field: as an int it reads 0 when never set, while the strings read null.
	 */
	private int ingurl;

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getContent() { return content; }
	public String getIcon() { return icon; }
	public String getNickname() { return nickname; }
	public String getPlayTime() { return playTime; }
	public String getLiveNUm() { return liveNUm; }
	public String getChatroomId() { return chatroomId; }
	public String getRtmpPullUrl() { return rtmpPullUrl; }
	public String getActivity_id() { return activity_id; }
	public int getIngurl() { return ingurl; }
}
