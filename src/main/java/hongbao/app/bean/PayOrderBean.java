/*
 * Payment summary holding nested Member and Product records, an address, a number and a URL.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class PayOrderBean implements Serializable {
	private Member member;
	private Product product;
	private AddressBean address;
	private String number;
	private String url;

	public Member getMember() { return member; }
	public Product getProduct() { return product; }
	public AddressBean getAddress() { return address; }
	/**
	 * The address is the only part callers can replace; member, product, number and url keep their
	 * first values.
	 */
	public void setAddress(AddressBean address) { this.address = address; }
	public String getNumber() { return number; }
	public String getUrl() { return url; }

	public static class Member implements Serializable {
		private String money;

		public String getMoney() { return money; }
	}

	/**
	 * Two price strings side by side; nothing here chooses which applies.
	 */
	public static class Product implements Serializable {
		private String group_price;
		private String pref_price;

		public String getGroup_price() { return group_price; }
		public String getPref_price() { return pref_price; }
	}
}
