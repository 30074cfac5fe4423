/*
 * Holds eight string values, readable only through getters and with no setter or constructor here;
 * being Serializable, an instance can be put in an Intent extra or a Bundle.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class PhoneTVBean implements Serializable {
	private String id;
	private String rel;
	private String channelName;
	private String liveState;
	private String time;
	private String pName;
	private String cName;
	private String pUrl;

	public String getId() { return id; }
	public String getRel() { return rel; }
	public String getChannelName() { return channelName; }
	public String getLiveState() { return liveState; }
	public String getTime() { return time; }
	public String getpName() { return pName; }
	public String getcName() { return cName; }
	public String getpUrl() { return pUrl; }
}
