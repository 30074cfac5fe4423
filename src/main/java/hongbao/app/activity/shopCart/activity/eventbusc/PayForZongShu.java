/*
 * Event pairing a string message with an int count, both set once in the constructor and only read
 * afterwards.
 */
package hongbao.app.activity.shopCart.activity.eventbusc;

/**
 * 传递商品的种类数
 *
 */
public class PayForZongShu {
	private String mMsg;
	private int temp;

	public PayForZongShu(String msg, int temp) {
		mMsg = msg;
		this.temp = temp;
	}

	public String getMsg() {
		return mMsg;
	}

	public int getTemp() {
		return temp;
	}

}
