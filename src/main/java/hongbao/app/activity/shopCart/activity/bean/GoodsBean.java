/*
 * Holds one cart item and backs the per-shop sums in ShopBean, which reads id, productId, num,
 * isShare and getGoodsTotalPrice from each item. The JSON constructor copies qty into num, so a
 * freshly parsed item reports its total as qty times price. After construction, num and qty change
 * only through their own setters and never update each other. The checked flag is local state that
 * starts false and is never filled from JSON.
 */
package hongbao.app.activity.shopCart.activity.bean;

import org.json.JSONObject;

/**
 * Cart line item with two separate field sets. id, productId, pic and the other setter-only
 * fields are filled only through setters. stock_id, qty, price, rate and the rest of that group
 * come from the JSON constructor, which also takes num from qty.
 */
public class GoodsBean {
	
	/**
	 * Separate from is_choose: the JSON constructor does not copy is_choose here. Only toggle and
	 * setIsChecked change this flag.
	 */
	private boolean isChecked=false; 
	private String id;//购物车的ide
	private String selected;//0未选中，1选中
	private double scprice;//商品的价格
	/**
	 * Quantity used by getGoodsTotalPrice and ShopBean.getGroup_sum. setQty leaves it unchanged,
	 * so call setNum when the quantity that is summed must change.
	 */
	private int num;//商品的数量
	private String storePic;//商铺的图片
	private String storeName;// 商铺的名称
	private String mid;//用户Id
	private String name;//商品名称
	private String pic;//商品的图片
	private String productId;//商品的ID
	private String uid;//用户id
	private int kcNum;//库存
	private int stock_id;
	private String goods_name;
	private int qty;
	private boolean is_choose;
	private double price;
	private String goods_img;
	private String extend;
	private int stock_num;
	private double goodsTotalPrice;
	private double rate;
	
	public int getKcNum() {
		return kcNum;
	}
	public void setKcNum(int kcNum) {
		this.kcNum = kcNum;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSelected() {
		return selected;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}
	public double getScprice() {
		return scprice;
	}
	public void setScprice(double scprice) {
		this.scprice = scprice;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getStorePic() {
		return storePic;
	}
	public void setStorePic(String storePic) {
		this.storePic = storePic;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public double getNotSharePrice() {
		return notSharePrice;
	}

	public void setNotSharePrice(double notSharePrice) {
		this.notSharePrice = notSharePrice;
	}

	private double notSharePrice;

	private String isShare;

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public GoodsBean(){}
	/**
	 * opt* calls return defaults for missing keys: 0 for optInt, false for optBoolean, an empty
	 * string for optString and NaN for optDouble. A missing "price" therefore makes
	 * getGoodsTotalPrice return NaN, and any ShopBean total that includes this item becomes NaN as
	 * well.
	 */
	public GoodsBean(JSONObject jsonObject){
		stock_id = jsonObject.optInt("stock_id");
		goods_name =   jsonObject.optString("goods_name");
		qty =   jsonObject.optInt("qty");
		// Mirrors qty so that totals and group_sum use the quantity parsed from JSON.
		num = qty;
		is_choose   =   jsonObject.optBoolean("is_choose");
		price =   jsonObject.optDouble("price");
		goods_img =   jsonObject.optString("goods_img");
		extend =   jsonObject.optString("extend");
		stock_num =   jsonObject.optInt("stock_num");
		// Stored but not returned; the getter computes its own value.
		goodsTotalPrice =   jsonObject.optDouble("goodsTotalPrice");
		rate =   jsonObject.optDouble("rate");
	}
	
	/**
	 * Flips only this item's flag and leaves is_choose untouched.
	 */
	public void toggle() {
		isChecked = !isChecked;
	}
	
	public boolean isChecked( ) {
		return isChecked;
	}
	public boolean getChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public int getQty() {
		return qty;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	/**
	 * Returns the value parsed from "is_choose", or one set through setIs_choose, independent of
	 * isChecked.
	 */
	public boolean is_choose() {
		return is_choose;
	}
	public void setIs_choose(boolean is_choose) {
		this.is_choose = is_choose;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getGoods_img() {
		return goods_img;
	}
	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}
	public String getExtend() {
		return extend;
	}
	public void setExtend(String extend) {
		this.extend = extend;
	}
	public int getStock_num() {
		return stock_num;
	}
	public void setStock_num(int stock_num) {
		this.stock_num = stock_num;
	}
	/**
	 * Recomputed on every call from num and price, so the parsed goodsTotalPrice and
	 * setGoodsTotalPrice have no effect here. For example, num 3 and price 12.5 give 37.5.
	 */
	public double getGoodsTotalPrice() {
		return num*price;
	}
	public void setGoodsTotalPrice(double goodsTotalPrice) {
		this.goodsTotalPrice = goodsTotalPrice;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public int getStock_id() {
		return stock_id;
	}
	public void setStock_id(int stock_id) {
		this.stock_id = stock_id;
	}
	@Override
	public String toString() {
		// Shows only rate and stock_num.
		return "税率:"+rate+"   库存:"+stock_num;
	}
}
