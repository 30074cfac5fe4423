/*
 * Serializable read-only holder of one orderId string.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class CreatedOrderBean implements Serializable {
	private String orderId;

	public String getOrderId() { return orderId; }
}
