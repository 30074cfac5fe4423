/*
 * Serializable address record holding id, type, region name, contact name and mobile as strings.
 * The full constructor sets them and getters read them; the empty constructor leaves them all
 * null.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
	private String id;
	private String type;
	private String regionName;
	private String name;
	private String mobile;

	public AddressBean() {
	}

	public AddressBean(String id, String type, String regionName, String name, String mobile) {
		this.id = id;
		this.type = type;
		this.regionName = regionName;
		this.name = name;
		this.mobile = mobile;
	}

	public String getId() { return id; }
	public String getType() { return type; }
	public String getRegionName() { return regionName; }
	public String getName() { return name; }
	public String getMobile() { return mobile; }
}
