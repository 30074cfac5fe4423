/*
 * Region record of id and name strings plus an int type, built through three constructors.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class RegionBean implements Serializable {
	private String regionId;
	private String regionName;
	private int type;

	/**
	 * Leaves everything unset: strings null, type 0.
	 */
	public RegionBean() {
	}

	/**
	 * Sets only the id; name stays null and type stays 0 until setType is called.
	 */
	public RegionBean(String regionId) {
		this.regionId = regionId;
	}

	public RegionBean(String regionId, String regionName) {
		this.regionId = regionId;
		this.regionName = regionName;
	}

	public String getRegionId() { return regionId; }
	public String getRegionName() { return regionName; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
}
