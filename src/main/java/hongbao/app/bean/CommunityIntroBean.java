/*
 * Serializable community intro with type name, text, a settable int isdown and a list of pictures,
 * each with a full path and a small path. CommunityIntroGridViewAdapter chooses between the two
 * paths by the list's size.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityIntroBean implements Serializable {
	private String typename;
	private String content;
	private int isdown;
	private List<PicsEntity> pic;

	public String getTypename() { return typename; }
	public String getContent() { return content; }
	public int getIsdown() { return isdown; }
	public void setIsdown(int isdown) { this.isdown = isdown; }
	public List<PicsEntity> getPic() { return pic; }

	public static class PicsEntity implements Serializable {
		private String pic;
		private String small_pic;

		public String getPic() { return pic; }
		public String getSmall_pic() { return small_pic; }
	}
}
