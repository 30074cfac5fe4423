/*
 * Event pairing two strings, msg and temp, both fixed by the constructor and exposed only through
 * getters.
 */
package hongbao.app.activity.shopCart.activity.eventbusc;

public class PayForIsShares {
	private String mMsg;
	private String temp;
	
	public PayForIsShares(String msg,String temp){
		mMsg = msg;
		this.temp = temp;
	}
	
	public String getMsg(){
		return mMsg;
	}

	public String getTemp() {
		return temp;
	}
}
