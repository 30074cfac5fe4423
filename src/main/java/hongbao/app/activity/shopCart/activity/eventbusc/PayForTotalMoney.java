/*
 * Event pairing a string message with a double amount, both set once in the constructor and only
 * read afterwards.
 */
package hongbao.app.activity.shopCart.activity.eventbusc;

public class PayForTotalMoney {

	private String mMsg;
	private double temp;

	public PayForTotalMoney(String msg, double temp2) {
		mMsg = msg;
		this.temp = temp2;
	}

	public String getMsg() {
		return mMsg;
	}

	public double getTemp() {
		return temp;
	}

}
