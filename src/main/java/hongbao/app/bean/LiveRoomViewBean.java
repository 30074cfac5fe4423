/*
 * Read-only room view: id, title, picture, a chat room id and a pull URL, all strings.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class LiveRoomViewBean implements Serializable {
	private String id;
	private String title;
	private String pic;
	private String chatroomId;
	private String rtmpPullUrl;

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getChatroomId() { return chatroomId; }
	public String getRtmpPullUrl() { return rtmpPullUrl; }
}
