/*
 * Read-only holder of three strings: a picture reference, a user name and a time, each exposed
 * through its getter.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class GroupRecordBean implements Serializable {
	private String headpic;
	private String uname;
	private String add_time;

	public String getHeadpic() { return headpic; }
	public String getUname() { return uname; }
	public String getAdd_time() { return add_time; }
}
