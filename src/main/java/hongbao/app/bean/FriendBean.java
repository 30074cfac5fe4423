/*
 * Serializable friend entry holding id, name, pic, appkey, a sort letter, suoxie and a select
 * flag.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class FriendBean implements Serializable {
	/**
	 * id, name and pic are public fields as well as having getters, so any code can set them
	 * directly.
	 */
	public String id;
	public String name;
	public String pic;
	private String appkey;
	private String cSortLetter;
	private String suoxie;
	/**
	 * select has no setter in this class and starts false; cSortLetter, suoxie and pic can be set.
	 */
	private boolean select;

	public String getId() { return id; }
	public String getName() { return name; }
	public String getPic() { return pic; }
	public void setPic(String pic) { this.pic = pic; }
	public String getAppkey() { return appkey; }
	public String getcSortLetter() { return cSortLetter; }
	public void setcSortLetter(String cSortLetter) { this.cSortLetter = cSortLetter; }
	public void setSuoxie(String suoxie) { this.suoxie = suoxie; }
	public boolean isSelect() { return select; }
}
