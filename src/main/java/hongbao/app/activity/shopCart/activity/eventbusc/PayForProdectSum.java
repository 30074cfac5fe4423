/*
 * Event pairing two strings, msg and temp, both fixed at construction, with read-only access
 * through getMsg and getTemp.
 */
package hongbao.app.activity.shopCart.activity.eventbusc;

/**
 * 传递 商品的数量
 *
 */
public class PayForProdectSum {
	private String mMsg;
	private String temp;

	public PayForProdectSum(String msg, String temp) {
		mMsg = msg;
		this.temp = temp;
	}

	public String getMsg() {
		return mMsg;
	}

	public String getTemp() {
		return temp;
	}
}
