/*
 * Serializable community record with id, name, pic, blog_num and attention_num, parent name,
 * isChoosed and ifStore, and region id and name, all as strings.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class CommunityBean implements Serializable {
	private String id;
	private String name;
	private String pic;
	private String blog_num;
	private String attention_num;
	private String parent_name;
	/**
	 * isChoosed and ifStore are strings, so callers compare text rather than booleans.
	 */
	private String isChoosed;
	private String ifStore;
	private String region_id;
	private String region_name;
	private String url;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPic() { return pic; }
	public void setPic(String pic) { this.pic = pic; }
	public String getBlog_num() { return blog_num; }
	public void setBlog_num(String blog_num) { this.blog_num = blog_num; }
	public String getAttention_num() { return attention_num; }
	public void setAttention_num(String attention_num) { this.attention_num = attention_num; }
	public String getParent_name() { return parent_name; }
	public void setParent_name(String parent_name) { this.parent_name = parent_name; }
	public String getIsChoosed() { return isChoosed; }
	public void setIsChoosed(String isChoosed) { this.isChoosed = isChoosed; }
	public String getIfStore() { return ifStore; }
	public void setIfStore(String ifStore) { this.ifStore = ifStore; }
	public String getRegion_id() { return region_id; }
	public void setRegion_id(String region_id) { this.region_id = region_id; }
	/**
	 * region_name and url have setters but no getters, so this class gives no way to read back
	 * what is stored there.
	 */
	public void setRegion_name(String region_name) { this.region_name = region_name; }
	public void setUrl(String url) { this.url = url; }
}
