/*
 * Holds one listing or content record in a Serializable bean: store, ad, red-packet, pricing,
 * stock and group-buy values. Nearly every value is kept as a String, so callers must parse it
 * themselves before counting, comparing or doing arithmetic, and must handle null or empty text.
 * Only price and pref_price are numeric, and only items is a collection. Apart from the four
 * fields the constructor fills, a field stays unset until its setter is called. No accessor checks
 * or converts what it is given.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class HometownBean implements Serializable {

	/**
	 * Only readNum, showflag, topicSource and uid start as empty strings, so their getters return
	 * "" on a fresh bean. Every other String field and items start as null, and both prices start
	 * at 0.0.
	 */
	public HometownBean() {
		readNum = "";
		showflag = "";
		topicSource = "";
		uid = "";
	}

	private String id;
	private String mid;
	private String categoryId;
	private String title;
	private String subType; // 一级分类ID
	private String adType; // 是否是广告
	private String storeId; // 所属店铺
	private String pics;  // 分享图片
	private String pubtime;  // 发布时间
	private String storeName; // 店铺名称
	private String regionName;
	/**
	 * Coordinates are text, so a caller must parse them before any distance or map work; an unset
	 * one reads as null.
	 */
	private String longitude; // 经度
	private String latitude; // 纬度
	private String smid; // 所属专场ID
	private String bgmid; // 所属大类专场ID
	/**
	 * adNum, surplusNum and adRound are counts held as text and must be parsed before comparison,
	 * because comparing the strings would put "10" before "9".
	 */
	private String adNum; // 广告条数
	/**
	 * Money amounts such as this one and adMoney are Strings, so adding or comparing them needs a
	 * parse first. The doubles price and pref_price are the only amounts stored as numbers.
	 */
	private String redPackMoney; // 红包总金额
	private String adMoney; // 广告单价
	private String intervalTime; // 广告间隔
	private String peachNum; // 桃花数
	private String type;  // 类型
	/**
	 * surplusNum and the later surplus_num are separate fields with separate accessors. Setting
	 * one leaves the other unchanged, and only surplus_num appears in toString.
	 */
	private String surplusNum; // 剩余广告条数
	private String singleAdMoney; // 该用户的广告单价
	private String adRound; // 跑完广告加速的轮数
	private String delMark;
	private String aid;
	private String regionId;


	private String wangwang;
	private String meetAmount;
	private String comment;

	private String keywords;
	private String deleted;
	private String seq;
	private String hour;
	private String freight;
	private String ship_address;
	private String status;
	private String areaState;
	private String minSellNum;

	private String sale_percent;
	private String url;
	/**
	 * Keeps the very list reference passed to setItems, so changes a caller makes to that list
	 * later are visible through getItems.
	 */
	private List<HometownItem> items;
	private String spec;
	/**
	 * storePic, pic, pics and smallpic are independent fields; filling one never fills the others.
	 */
	private String storePic; // 店铺logo




	/**
	 * As primitive doubles these can never be null, so an unset price reads as 0.0 and cannot be
	 * told apart from a real zero price.
	 */
	private double pref_price;

	private double price;
	private String pic;
	private String num;
	private String sale_num;
	private String rush_time;
	private String add_time;
	private String content;
	private String smallpic;
	private String discount;
	private String surplus_num;

	private String readNum;
	private String showflag;
	private String topicSource;
	private String uid;
	
	//以下是拼团的
	private String group_num;
	/**
	 * group_price is a String while price and pref_price are doubles, so comparing a group price
	 * with the normal price requires parsing it first.
	 */
	private String group_price;
	
	
	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getSmid() {
		return smid;
	}

	public void setSmid(String smid) {
		this.smid = smid;
	}

	public String getBgmid() {
		return bgmid;
	}

	public void setBgmid(String bgmid) {
		this.bgmid = bgmid;
	}

	public String getAdNum() {
		return adNum;
	}

	public void setAdNum(String adNum) {
		this.adNum = adNum;
	}

	public String getRedPackMoney() {
		return redPackMoney;
	}

	public void setRedPackMoney(String redPackMoney) {
		this.redPackMoney = redPackMoney;
	}

	public String getAdMoney() {
		return adMoney;
	}

	public void setAdMoney(String adMoney) {
		this.adMoney = adMoney;
	}

	public String getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(String intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getPeachNum() {
		return peachNum;
	}

	public void setPeachNum(String peachNum) {
		this.peachNum = peachNum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSurplusNum() {
		return surplusNum;
	}

	public void setSurplusNum(String surplusNum) {
		this.surplusNum = surplusNum;
	}

	public String getSingleAdMoney() {
		return singleAdMoney;
	}

	public void setSingleAdMoney(String singleAdMoney) {
		this.singleAdMoney = singleAdMoney;
	}

	public String getAdRound() {
		return adRound;
	}

	public void setAdRound(String adRound) {
		this.adRound = adRound;
	}


	public String getDelMark() {
		return delMark;
	}

	public void setDelMark(String delMark) {
		this.delMark = delMark;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getStorePic() {
		return storePic;
	}

	public void setStorePic(String storePic) {
		this.storePic = storePic;
	}

	public String getWangwang() {
		return wangwang;
	}

	public void setWangwang(String wangwang) {
		this.wangwang = wangwang;
	}

	public String getMeetAmount() {
		return meetAmount;
	}

	public void setMeetAmount(String meetAmount) {
		this.meetAmount = meetAmount;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getShip_address() {
		return ship_address;
	}

	public void setShip_address(String ship_address) {
		this.ship_address = ship_address;
	}

	public String getAreaState() {
		return areaState;
	}

	public void setAreaState(String areaState) {
		this.areaState = areaState;
	}

	public String getMinSellNum() {
		return minSellNum;
	}

	public void setMinSellNum(String minSellNum) {
		this.minSellNum = minSellNum;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public List<HometownItem> getItems() {
		return items;
	}
	
	/**
	 * Stores the argument without copying. Passing null makes getItems return null and makes
	 * toString print items=null.
	 */
	public void setItems(List<HometownItem> items) {
		this.items = items;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns 0.0 if setPref_price has never been called.
	 */
	public double getPref_price() {
		return pref_price;
	}

	public void setPref_price(double pref_price) {
		this.pref_price = pref_price;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSale_num() {
		return sale_num;
	}

	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}

	public String getRush_time() {
		return rush_time;
	}

	public void setRush_time(String rush_time) {
		this.rush_time = rush_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGroup_num() {
		return group_num;
	}

	public void setGroup_num(String group_num) {
		this.group_num = group_num;
	}

	public String getGroup_price() {
		return group_price;
	}

	public void setGroup_price(String group_price) {
		this.group_price = group_price;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public void setSmallpic(String smallpic) {
		this.smallpic = smallpic;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getSale_percent() {
		return sale_percent;
	}

	public void setSale_percent(String sale_percent) {
		this.sale_percent = sale_percent;
	}

	public String getSurplus_num() {
		return surplus_num;
	}

	public void setSurplus_num(String surplus_num) {
		this.surplus_num = surplus_num;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	@Override
	public String toString() {
		// Joins a fixed subset of the fields in a fixed order for debugging. Ad, location, store
		// id, pics, readNum, showflag, topicSource and uid values never appear in the output.
		// Doubles are quoted like strings, so a price of 12.5 prints as price='12.5', and unset
		// strings print as 'null'. items is rendered by the list's own toString.
		return "HometownBean{" +
				"id='" + id + '\'' +
				", mid='" + mid + '\'' +
				", categoryId='" + categoryId + '\'' +
				", title='" + title + '\'' +
				", price='" + price + '\'' +
				", pref_price='" + pref_price + '\'' +
				", pic='" + pic + '\'' +
				", num='" + num + '\'' +
				", sale_num='" + sale_num + '\'' +
				", rush_time='" + rush_time + '\'' +
				", comment='" + comment + '\'' +
				", keywords='" + keywords + '\'' +
				", content='" + content + '\'' +
				", seq='" + seq + '\'' +
				", deleted='" + deleted + '\'' +
				", add_time='" + add_time + '\'' +
				", group_num='" + group_num + '\'' +
				", group_price='" + group_price + '\'' +
				", hour='" + hour + '\'' +
				", smallpic='" + smallpic + '\'' +
				", freight='" + freight + '\'' +
				", ship_address='" + ship_address + '\'' +
				", status='" + status + '\'' +
				", areaState='" + areaState + '\'' +
				", minSellNum='" + minSellNum + '\'' +
				", discount='" + discount + '\'' +
				", sale_percent='" + sale_percent + '\'' +
				", surplus_num='" + surplus_num + '\'' +
				", url='" + url + '\'' +
				", storeName='" + storeName + '\'' +
				", meetAmount='" + meetAmount + '\'' +
				", items=" + items +
				'}';
	}

	public String getReadNum() {
		return readNum;
	}

	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}

	public String getShowflag() {
		return showflag;
	}

	public void setShowflag(String showflag) {
		this.showflag = showflag;
	}

	public String getTopicSource() {
		return topicSource;
	}

	public void setTopicSource(String topicSource) {
		this.topicSource = topicSource;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
