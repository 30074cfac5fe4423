/*
 * Read-only pair of strings: an id and a picture reference.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class pageImageBean implements Serializable {
	private String id;
	private String pic;

	public String getId() { return id; }
	public String getPic() { return pic; }
}
