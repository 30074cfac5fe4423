/*
 * Editable record of an int id, an int parentId and a name, each with a getter and setter; the
 * ints read 0 when unset.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class Region implements Serializable {
	private int id;
	private int parentId;
	private String name;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getParentId() { return parentId; }
	public void setParentId(int parentId) { this.parentId = parentId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
