/*
 * Serializable read-only record of a region name plus city and district values with their names.
 * No constructor or setter here sets them.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class AddressVo implements Serializable {
	private String region_name;
	private String city;
	private String cityName;
	private String district;
	private String districtName;

	public String getRegion_name() { return region_name; }
	public String getCity() { return city; }
	public String getCityName() { return cityName; }
	public String getDistrict() { return district; }
	public String getDistrictName() { return districtName; }
}
