/*
 * Carries five cart and order counts as Strings in a Serializable bean. Every getter returns null
 * until its setter runs, so callers must handle null and parse the text before any numeric check
 * such as hiding a zero count.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class NoOrderNumBean implements Serializable {

	private String cartNum;//购物车商品数量
	private String waitInOrderNum;// 待收货
	private String evaluateNum;// 待评价
	private String reFundNum;// 退款中
	private String waitPayOrderNum;// 待付款

	public String getEvaluateNum() {
		return evaluateNum;
	}

	public void setEvaluateNum(String evaluateNum) {
		this.evaluateNum = evaluateNum;
	}

	public String getReFundNum() {
		return reFundNum;
	}

	public void setReFundNum(String reFundNum) {
		this.reFundNum = reFundNum;
	}

	public String getCartNum() {
		return cartNum;
	}

	public void setCartNum(String cartNum) {
		this.cartNum = cartNum;
	}

	public String getWaitInOrderNum() {
		return waitInOrderNum;
	}

	public void setWaitInOrderNum(String waitInOrderNum) {
		this.waitInOrderNum = waitInOrderNum;
	}

	public String getWaitPayOrderNum() {
		return waitPayOrderNum;
	}

	public void setWaitPayOrderNum(String waitPayOrderNum) {
		this.waitPayOrderNum = waitPayOrderNum;
	}
}
