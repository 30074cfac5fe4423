/*
 * Read-only holder of a single string id, with no other state.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class HometownSecondKillBean implements Serializable {
	private String id;

	public String getId() { return id; }
}
