/*
 * Detail record exposed as public fields with no accessors, so callers read and write it directly.
 * num is the only int and starts at 0. The coupon and advertising picture lists stay null until
 * assigned.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class PandoraDetailBean implements Serializable{
	public String storePic;
	public int num;
	public String storeName;
	public String aid;
	public String title;
	public String mid;
	public String readNum;
	public String praiseNum;
	public String pics;
	public String url;
	public String storeId;
	public String date;
	public String uid;
	public String logo;
	public String money;
	public String longitude;
	public String latitude;
	public String tel;
	public String address;
	public String link;
	public String content;
	public String name;
	public String status;
	public String managerName;
	public String couponContent;
	public List<CouponPic> couponPics;
	public List<AdvertisingPic> advertisingPics;
}
