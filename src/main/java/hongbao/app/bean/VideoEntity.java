/*
 * Public-field record of one video: id, title, file path, duration and size.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class VideoEntity implements Serializable {
	public int ID;
	public String title;
	public String filePath;
	public int duration;
	public int size;
}
