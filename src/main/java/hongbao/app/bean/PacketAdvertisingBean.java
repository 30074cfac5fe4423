/*
 * Read-only id, title and picture; CardSlidePanel keeps a list of these as its cards.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class PacketAdvertisingBean implements Serializable {
	private String id;
	private String title;
	private String pic;

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getPic() { return pic; }
}
