/*
 * Read-only pair of strings: a product id and a picture reference.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class HometownItem implements Serializable {
	private String productId;
	private String pic;

	public String getProductId() { return productId; }
	public String getPic() { return pic; }
}
