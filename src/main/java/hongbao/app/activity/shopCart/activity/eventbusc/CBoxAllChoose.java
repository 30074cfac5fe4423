/*
 * Event carrying one boolean, fixed when constructed and read through isB.
 */
package hongbao.app.activity.shopCart.activity.eventbusc;

public class CBoxAllChoose {
	private boolean b;
	
	public CBoxAllChoose(boolean b){
		this.b= b;
	}
	public boolean isB() {
		return b;
	}
	
}
