/*
 * Read-only record of fourteen strings: ids, title, picture, content, a time, URLs, contact fields
 * and a location.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class MyCollectBean implements Serializable {
	private String id;
	private String packetId;
	private String uid;
	private String title;
	private String pic;
	private String content;
	private String addTime;
	private String url;
	private String mobile;
	private String address;
	/**
	 * Coordinates are kept as strings; parse them before any math, since no format is enforced
	 * here.
	 */
	private String latitude;
	private String longitude;
	private String advertisingId;
	private String musicUrl;

	public String getId() { return id; }
	public String getPacketId() { return packetId; }
	public String getUid() { return uid; }
	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getContent() { return content; }
	public String getAddTime() { return addTime; }
	public String getUrl() { return url; }
	public String getMobile() { return mobile; }
	public String getAddress() { return address; }
	public String getLatitude() { return latitude; }
	public String getLongitude() { return longitude; }
	public String getAdvertisingId() { return advertisingId; }
	public String getMusicUrl() { return musicUrl; }
}
