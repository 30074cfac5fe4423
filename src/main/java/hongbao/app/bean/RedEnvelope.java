/*
 * Record of thirteen strings with an empty constructor and a full one for eleven fields.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class RedEnvelope implements Serializable {
	private String id;
	private String uid;
	private String title;
	private String addTime;
	private String url;
	private String mobile;
	private String address;
	private String latitude;
	private String longitude;
	private String advertisingId;
	private String musicUrl;
	private String money;
	private String status;

	public RedEnvelope() {
	}

	/**
	 * Assigns the eleven arguments in parameter order; money and status are left null and have no
	 * setter, so only another path fills them.
	 */
	public RedEnvelope(String id, String uid, String title, String addTime, String url, String mobile, String address,
			String latitude, String longitude, String advertisingId, String musicUrl) {
		this.id = id;
		this.uid = uid;
		this.title = title;
		this.addTime = addTime;
		this.url = url;
		this.mobile = mobile;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.advertisingId = advertisingId;
		this.musicUrl = musicUrl;
	}

	/**
	 * Only five of the thirteen fields can be read; the rest are written by the constructor but
	 * returned by no method here.
	 */
	public String getId() { return id; }
	public String getAdvertisingId() { return advertisingId; }
	public String getMusicUrl() { return musicUrl; }
	public String getMoney() { return money; }
	public String getStatus() { return status; }
}
