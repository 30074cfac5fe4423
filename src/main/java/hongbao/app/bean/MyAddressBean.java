/*
 * Editable address record of thirteen strings. Every field except id has a setter, so callers can
 * fill or change a record field by field. Each place level keeps both a display name and an id.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class MyAddressBean implements Serializable {
	/**
	 * id has a getter but no setter, so it keeps whatever value it had when the object was filled.
	 */
	private String id;
	private String name;
	private String mobile;
	private String province;
	/**
	 * Each level stores a name and an id through separate setters; nothing keeps the pair in step,
	 * so callers changing one must also set the other.
	 */
	private String provinceId;
	private String city;
	private String cityId;
	private String regionName;
	private String regionId;
	private String address;
	private String type;
	private String receiptgoodsTime;
	/**
	 * A string, not a boolean; this class never interprets its value.
	 */
	private String isdefault;

	public String getId() { return id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getProvinceId() { return provinceId; }
	public void setProvinceId(String provinceId) { this.provinceId = provinceId; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getCityId() { return cityId; }
	public void setCityId(String cityId) { this.cityId = cityId; }
	public String getRegionName() { return regionName; }
	public void setRegionName(String regionName) { this.regionName = regionName; }
	public String getRegionId() { return regionId; }
	public void setRegionId(String regionId) { this.regionId = regionId; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getReceiptgoodsTime() { return receiptgoodsTime; }
	public void setReceiptgoodsTime(String receiptgoodsTime) { this.receiptgoodsTime = receiptgoodsTime; }
	public String getIsdefault() { return isdefault; }
	public void setIsdefault(String isdefault) { this.isdefault = isdefault; }
}
