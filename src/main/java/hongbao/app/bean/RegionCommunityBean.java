/*
 * Editable region record with id, name and phone strings and two lists of CommunityBean entries.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class RegionCommunityBean implements Serializable {
	private String region_id;
	private String region_name;
	private String phone;
	/**
	 * Both lists hold CommunityBean entries in separate fields; each setter stores the reference
	 * it is given, so later changes to that list through another reference also appear here.
	 */
	private List<CommunityBean> communityBeans;
	private List<CommunityBean> cityList;

	public String getRegion_id() { return region_id; }
	public void setRegion_id(String region_id) { this.region_id = region_id; }
	public String getRegion_name() { return region_name; }
	public void setRegion_name(String region_name) { this.region_name = region_name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public List<CommunityBean> getCommunityBeans() { return communityBeans; }
	public void setCommunityBeans(List<CommunityBean> communityBeans) { this.communityBeans = communityBeans; }
	public List<CommunityBean> getCityList() { return cityList; }
	public void setCityList(List<CommunityBean> cityList) { this.cityList = cityList; }
}
