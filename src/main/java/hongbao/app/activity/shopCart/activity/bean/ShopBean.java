/*
 * Groups one seller's cart items. The JSON constructor reads seller_uid and seller_name and builds
 * productList from the "goods" array, one GoodsBean per element. Each group getter rebuilds its
 * value on every call by walking productList, so it always reflects the items' current ids,
 * quantities, flags and prices. Every one of them needs a non-null productList. The list stays
 * null after the no-arg constructor until setProductList is called, and also stays null when
 * "goods" is missing or empty.
 */
package hongbao.app.activity.shopCart.activity.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopBean {
	private String mid ="";//商铺的ID
	private String storePic="";//商铺的图片
	private String storeName="";//商铺的名称
	private double storePrice;//商铺的总价
	
	private String group_productid="";//商品的ID
	private double group_price;//商品的总价格
	private String group_sum="";//商品的总数量
	private String group_cartid="";//购物车的ID
	private String group_isShares = "";//是否有红包

	private int goodsspecies;//商品的种类
	
	/**
	 * Public and set by reference in setProductList, so changes made by the caller to that list
	 * show up in every group getter.
	 */
	public List<GoodsBean> productList;
	
	/**
	 * Shop-level flag. toggle and setIsChecked do not propagate it to the items.
	 */
	private boolean isChecked = false;
	
	public String getGroup_isShares() {
		// Starts from an empty string and appends each item's isShare followed by a comma. For
		// example, "1" and "0" give "1,0,". A null isShare adds "null," through string
		// concatenation, and an empty list yields "".
		group_isShares = "";
		for (int i = 0; i < productList.size(); i++) {
			String id = productList.get(i).getIsShare();
			group_isShares += id+",";
		}
		return group_isShares;
	}
	public void setGroup_isShares(String group_isShares) {
		this.group_isShares = group_isShares;
	}


	public String getGroup_cartid() {
		// Joins each item's cart id the same way, with a trailing comma; for example "7,9,".
		group_cartid = "";
		for (int i = 0; i < productList.size(); i++) {
			String id = productList.get(i).getId();
			group_cartid += id+",";
		}
		return group_cartid;
	}
	public void setGroup_cartid(String group_cartid) {
		this.group_cartid = group_cartid;
	}

	public String getGroup_sum() {
		// Joins each item's num, so quantities 2 and 1 give "2,1,".
		group_sum = "";
		for (int i = 0; i < productList.size(); i++) {
			int num = productList.get(i).getNum();
			group_sum += num+",";
		}
		return group_sum;
	}
	public void setGroup_sum(String group_productid) {
		this.group_productid = group_productid;
	}

	public String getGroup_productid() {
		// Joins each item's productId with a trailing comma, in list order.
		group_productid = "";
		for (int i = 0; i < productList.size(); i++) {
			String groupproductid = productList.get(i).getProductId();
			group_productid += groupproductid+",";
		}
		return group_productid;
	}
	public void setGroup_productid(String group_productid) {
		this.group_productid = group_productid;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public double getStorePrice() {
		return storePrice;
	}
	public void setStorePrice(double storePrice) {
		this.storePrice = storePrice;
	}
	
	private int seller_uid;
	private String seller_name;
	
	
	
	
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getStorePic() {
		return storePic;
	}
	public void setStorePic(String storePic) {
		this.storePic = storePic;
	}
	public List<GoodsBean> getProductList() {
		return productList;
	}
	public void setProductList(List<GoodsBean> productList) {
		this.productList = productList;
	}
	public int getGoodsspecies() {
		return goodsspecies;
	}
	public void setGoodsspecies(int goodsspecies) {
		this.goodsspecies = goodsspecies;
	}
	public double getGroup_price() {
		// Sums each item's getGoodsTotalPrice, which is num times price. For example, 2×10.0 +
		// 1×5.5 = 25.5. storePrice is separate and changes only through its setter.
		group_price = 0;
		for (int i = 0; i < productList.size(); i++) {
			group_price += productList.get(i).getGoodsTotalPrice();
		}
		return group_price;
	}
	public void setGroup_price(double group_price) {
		this.group_price = group_price;
	}
	
	public boolean isChecked( ) {
		return isChecked;
	}
	public boolean getChecked() {
		return isChecked;
	}
	public void toggle() {
		isChecked = !isChecked;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	public int getSeller_uid() {
		return seller_uid;
	}
	public void setSeller_uid(int seller_uid) {
		this.seller_uid = seller_uid;
	}
	
	public ShopBean(){
		
	}
	/**
	 * seller_uid defaults to 0 and seller_name to an empty string when their keys are missing.
	 */
	public ShopBean(JSONObject jsonObject){
		seller_uid =   jsonObject.optInt("seller_uid");
		seller_name  = jsonObject.optString("seller_name");
		JSONArray jsonArray = jsonObject.optJSONArray("goods");
		// The list is created only when there is at least one element. If getJSONObject fails
		// partway, the list keeps the items added before the failure.
		if (jsonArray != null && jsonArray.length() > 0) {
			try {
				productList = new ArrayList<>();
				for (int j = 0; j < jsonArray.length(); j++) {
					GoodsBean goodsBean = new GoodsBean(jsonArray.getJSONObject(j));
					productList.add(goodsBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
