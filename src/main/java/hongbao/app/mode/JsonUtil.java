/*
 * Turns already-parsed server JSON into the app's bean objects: partner lists, ranking lists,
 * product details and the data for an immediate-purchase screen. Each static method reads fields
 * by name with org.json's opt getters. A missing string field therefore becomes "" and a missing
 * number becomes NaN or 0 rather than an error. Nested lists are handed to GSONUtils as text
 * together with a Gson TypeToken type. The methods share no state and can be called in any order.
 */
package hongbao.app.mode;

import com.google.gson.reflect.TypeToken;

import hongbao.app.bean.CartShopDetailsBean;
import hongbao.app.bean.ForthwithBuyShopBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.bean.HometownItem;
import hongbao.app.bean.Partner;
import hongbao.app.bean.RankingBean;
import hongbao.app.util.GSONUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

	public static ArrayList<Partner> getPartners(JSONArray resultCode) {
		// A null array yields an empty list rather than null.
		ArrayList<Partner> partners = new ArrayList<Partner>();
		if (resultCode != null) {
			for (int i = 0; i < resultCode.length(); i++) {
				JSONObject jsonObject = resultCode.optJSONObject(i);
				String mobile = jsonObject.optString("mobile");
				String nickname = jsonObject.optString("nickname");
				String pic = jsonObject.optString("pic");
				Partner partner = new Partner();
				partner.setMobile(mobile);
				partner.setMurl(pic);
				partner.setNickName(nickname);
				partners.add(partner);
			}
		}
		return partners;
	}

	/**
	 * 获取排行
	 * 
	 * @param resultCode
	 * @return
	 */
	public static ArrayList<RankingBean> getRankings(JSONObject resultCode) {
		ArrayList<RankingBean> rankingBeans = new ArrayList<RankingBean>();
		if (resultCode != null) {
			// The first entry is always the caller's own rank from "mysort", followed by every
			// "allsort" entry in order; three entries in allsort give a list of four beans.
			RankingBean rankingBean = new RankingBean();
			JSONObject mypacket = resultCode.optJSONObject("mysort");
			rankingBean.setAvatar(mypacket.optString("pic"));
			rankingBean.setNickname(mypacket.optString("nickname"));
			rankingBean.setOpenRedNum(mypacket.optString("count"));
			rankingBean.setRanking(mypacket.optString("rank"));
			rankingBeans.add(rankingBean);
			JSONArray allpacket = resultCode.optJSONArray("allsort");
			for (int i = 0; i < allpacket.length(); i++) {
				JSONObject jsonObject = allpacket.optJSONObject(i);
				RankingBean ranking = new RankingBean();
				ranking.setAvatar(jsonObject.optString("pic"));
				ranking.setNickname(jsonObject.optString("nickname"));
				ranking.setOpenRedNum(jsonObject.optString("count"));
				ranking.setRanking(jsonObject.optString("rank"));
				rankingBeans.add(ranking);
			}
		}
		return rankingBeans;
	}

	/**
	 * 获取商品详情
	 * 
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static HometownBean getProductDetails(JSONObject response) {
		HometownBean hometownBean = new HometownBean();

		// The anonymous TypeToken subclass keeps the generic List<HometownItem> type at runtime,
		// so Gson knows the element class.
		Type type = new TypeToken<List<HometownItem>>() {
		}.getType();

		// "picList" is read as a string and parsed by GSONUtils.parseJson with that type; the
		// unchecked cast assumes it comes back as a list of HometownItem.
		List<HometownItem> list = (List<HometownItem>) GSONUtils.parseJson(type,
				response.optString("picList"));

		JSONObject object = response.optJSONObject("product");
		hometownBean.setId(object.optString("id"));
		hometownBean.setCategoryId(object.optString("categoryId"));
		hometownBean.setTitle(object.optString("title"));
		// optDouble gives NaN when the key is absent or not numeric.
		hometownBean.setPref_price(object.optDouble("pref_price"));
		hometownBean.setPrice(object.optDouble("price"));
		hometownBean.setPic(object.optString("pic"));
		hometownBean.setNum(object.optString("num"));
		hometownBean.setSale_num(object.optString("sale_num"));
		hometownBean.setRush_time(object.optString("rush_time"));
		hometownBean.setAdd_time(object.optString("add_time"));
		hometownBean.setContent(object.optString("content"));
		hometownBean.setGroup_num(object.optString("group_num"));
		hometownBean.setGroup_price(object.optString("group_price"));
		hometownBean.setSmallpic(object.optString("smallpic"));
		hometownBean.setDiscount(object.optString("discount"));
		hometownBean.setSale_percent(object.optString("sale_percent"));
		hometownBean.setSurplus_num(object.optString("surplus_num"));
		// Unlike the other fields, url is read from the top-level response, not from the product
		// object.
		hometownBean.setUrl(response.optString("url"));
		hometownBean.setStatus(object.optString("status"));
		hometownBean.setMeetAmount(object.optString("meetAmount"));
		hometownBean.setShip_address(object.optString("ship_address"));
		hometownBean.setWangwang(object.optString("wangwang"));
		hometownBean.setStoreName(object.optString("storeName"));
		hometownBean.setStorePic(object.optString("storePic"));
		hometownBean.setSpec(object.optString("spec"));
		hometownBean.setItems(list);
		return hometownBean;

	}

	/**
	 * 获取立即购买商城
	 * 
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static ForthwithBuyShopBean getForthWithBuyShop(JSONObject response) {

		ForthwithBuyShopBean forthBean = new ForthwithBuyShopBean();
		Type type = new TypeToken<List<CartShopDetailsBean>>() {
		}.getType();
		// "storeList" is read as text and parsed into CartShopDetailsBean items, the same way
		// picList is parsed above.
		List<CartShopDetailsBean> list = (List<CartShopDetailsBean>) GSONUtils.parseJson(type,
				response.optString("storeList"));
		forthBean.setProduct_sumPrice(response.optDouble("product_sumPrice"));
		// optInt falls back to 0 when peachMaxNum is missing or not numeric.
		forthBean.setPeachMaxNum(response.optInt("peachMaxNum"));
		forthBean.setIsBind(response.optString("isBind"));
		forthBean.setIsCod(response.optString("isCod"));
		forthBean.setOrder_sumPrice(response.optDouble("order_sumPrice"));
		forthBean.setStoreList(list);
		return forthBean;

	}

}
