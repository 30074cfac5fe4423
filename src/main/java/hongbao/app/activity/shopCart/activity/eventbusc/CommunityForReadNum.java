/*
 * Event carrying two strings, msg and temp, both set once in the constructor and only read after
 * that.
 */
package hongbao.app.activity.shopCart.activity.eventbusc;

public class CommunityForReadNum {
	private String mMsg;
	private String temp;
	
	public CommunityForReadNum(String msg,String temp){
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
