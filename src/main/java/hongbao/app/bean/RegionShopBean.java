/*
 * Read-only holder of a single region name string.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class RegionShopBean implements Serializable {
	private String region_name;

	public String getRegion_name() { return region_name; }
}
