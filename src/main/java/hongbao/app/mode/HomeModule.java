/*
 * Sends the app's backend requests for red packets, addresses, orders, carts, community topics,
 * live rooms and content feeds. Each public method fills a string-to-string parameter map, picks
 * an endpoint path, and hands both, with a Handler and a pair of result codes, to a request
 * helper: NetRequest, CommunityNetRequest, NetRequests or TVNetRequest. addSignUp is the exception
 * and builds a Volley StringRequest directly. An anonymous onSuccess callback turns the response
 * JSON, usually its resultCode member, into the value given back to the helper: a Gson-parsed bean
 * or list, a bare string, a JSONObject, a Boolean, or null. Most calls read the session token from
 * the App singleton, and several write values back into it, such as the token, community
 * membership flags, peach count and broadcast flag, so later requests and screens see them.
 */
package hongbao.app.mode;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import hongbao.app.App;
import hongbao.app.activity.findActivity.CartoonChapterBean;
import hongbao.app.activity.findActivity.CartoonContentBean;
import hongbao.app.activity.findActivity.CartoonListBean;
import hongbao.app.bean.BindKeyBean;
import hongbao.app.bean.CartGoodsOrderBean;
import hongbao.app.bean.CommentBean;
import hongbao.app.bean.CommunityAdvertsBean;
import hongbao.app.bean.CommunityBean;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.bean.CommunityIntroBean;
import hongbao.app.bean.CompanyJobBean;
import hongbao.app.bean.CompanyJobDetailBean;
import hongbao.app.bean.CreatedOrderBean;
import hongbao.app.bean.DreamListBean;
import hongbao.app.bean.EvaluateListBean;
import hongbao.app.bean.FictionListBean;
import hongbao.app.bean.FlowerDetailBean;
import hongbao.app.bean.ForthwithBuyShopBean;
import hongbao.app.bean.GiftBean;
import hongbao.app.bean.GoodsOrderBean;
import hongbao.app.bean.GroupAndOrderNumBean;
import hongbao.app.bean.GroupSucBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.bean.HometownChoicesBean;
import hongbao.app.bean.HometownSecondKillBean;
import hongbao.app.bean.HometownViewPagerBean;
import hongbao.app.bean.HotMovieBean;
import hongbao.app.bean.IngshopBean;
import hongbao.app.bean.LiveRoomListBean;
import hongbao.app.bean.LiveRoomStartBean;
import hongbao.app.bean.LiveRoomViewBean;
import hongbao.app.bean.MyAddressBean;
import hongbao.app.bean.MyCollectBean;
import hongbao.app.bean.MyGroupBean;
import hongbao.app.bean.MyOrderBean;
import hongbao.app.bean.MyRefundBean;
import hongbao.app.bean.NoOrderNumBean;
import hongbao.app.bean.OrderDetailBean;
import hongbao.app.bean.PacketAdvertisingBean;
import hongbao.app.bean.PandoraDetailBean;
import hongbao.app.bean.Partner;
import hongbao.app.bean.PayOrderBean;
import hongbao.app.bean.PhoneTVBean;
import hongbao.app.bean.RankingBean;
import hongbao.app.bean.RedEnvelope;
import hongbao.app.bean.RegionBean;
import hongbao.app.bean.RegionCommunityBean;
import hongbao.app.bean.RentHouseBean;
import hongbao.app.bean.RentHouseDetailBean;
import hongbao.app.bean.ShareBean;
import hongbao.app.bean.TopicSearchBean;
import hongbao.app.bean.TradePersonalBean;
import hongbao.app.bean.UpdateRefundBean;
import hongbao.app.bean.WithdrawalsCardBean;
import hongbao.app.bean.WuLiuBean;
import hongbao.app.bean.pageImageBean;
import hongbao.app.ing.entertainment.model.Gift;
import hongbao.app.util.GSONUtils;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.StringUtils;
import hongbao.app.volley.RequestQueue;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide access point to the request methods below, reached through getInstance. It inherits
 * sendMessage from VolleyModule, which addMyCollect and addSignUp use to post extra Handler
 * messages beyond what the request helpers deliver. Every method returns void, so a caller sees
 * results only through the Handler it passes in or through the App fields that some callbacks
 * write.
 */
public class HomeModule extends VolleyModule {

    /**
     * Home and GETDATA_FAIELD hold the same value, 0x310, so code comparing a message code against
     * either one matches both.
     */
    public static final int Home = 0x310;
    public static final int GETDATA_FAIELD = 0x310;
    /**
     * Holds the single instance that getInstance creates on its first call and returns on every
     * later call.
     */
    private static HomeModule instance;
    /**
     * EGG_HOST is a public, non-final static that getGift puts in front of its path to build a
     * full URL. Reassigning it changes where every later getGift call goes.
     */
    public static String EGG_HOST = "http://203.0.113.10:8088/", RULE_HOST = "http://203.0.113.10:5085/";
    private JSONObject resultCode;

    /**
     * Creates the instance lazily: the first call builds it and each later call returns that same
     * object.
     */
    public static HomeModule getInstance() {
        if (instance == null) {
            instance = new HomeModule();
        }
        return instance;
    }

    /**
     * Asks for startup images for this app version. Only versionCode, versionName and the fixed
     * source "android" are sent, with no token, so the call works before login.
     */
    public void getGuidePics(Handler handler, String versionName, String versionCode) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(3);
        jsonRequest.put("versionCode", versionCode);
        jsonRequest.put("versionName", versionName);
        jsonRequest.put("source", "android");
        String url = "startup/startuplogo";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String pics = "";
                // The JSONException is caught inside the callback, so a response without
                // resultCode or pics still counts as a success and yields the empty string instead
                // of failing the request.
                try {
                    pics = result.getJSONObject("resultCode").getString("pics");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return pics;
            }
        });
    }

    /**
     * Works exactly like getGuidePics but calls startup/startuplogonext. The two methods share
     * their parameters and parsing, so a change to one usually belongs in the other.
     */
    public void getStartPics(Handler handler, String versionName, String versionCode) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(3);
        jsonRequest.put("versionCode", versionCode);
        jsonRequest.put("versionName", versionName);
        jsonRequest.put("source", "android");
        String url = "startup/startuplogonext";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String pics = "";
                try {
                    pics = result.getJSONObject("resultCode").getString("pics");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return pics;
            }
        });
    }

    /**
     * The parameter order here is pageSize then pageNumber, the reverse of several community
     * methods further down. Callers must pass the arguments in that order. Both numbers are sent
     * as decimal strings, so for example 20 and 1 become "20" and "1".
     */
    public void getMyRedEnvelopeList(Handler handler, final int pageSize, final int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(3);
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", pageSize + "");
        jsonRequest.put("pageNumber", pageNumber + "");
        String url = "packet/mypacket";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                // getString throws JSONException when resultCode is absent, and onSuccess declares
                // that exception, so a missing resultCode surfaces as a failed callback rather
                // than an empty list.
                String json = result.getString("resultCode");
                // The anonymous TypeToken subclass keeps the full List<RedEnvelope> type, so Gson
                // builds RedEnvelope elements instead of generic maps. The same pattern appears in
                // every list parser in this class.
                Type type = new TypeToken<List<RedEnvelope>>() {
                }.getType();
                List<RedEnvelope> redEnvelopeList = GSONUtils.parseJson(type, json);
                return redEnvelopeList;
            }
        });
    }

    /**
     * The token guard always sends a token key, using the empty string when the user is not logged
     * in, so the request can still be made by a guest. The id travels under the key aid.
     */
    public void getMyPandoraDetail(Handler handler, String packetId) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }
        params.put("token", token);
        params.put("aid", packetId);
        String url = "packet/detail";
        NetRequest netRequest = new NetRequest(handler, url, params, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                PandoraDetailBean bean = null;
                // A missing or non-object resultCode is caught here, so the callback returns a
                // null bean instead of throwing. Receivers must handle null.
                try {
                    Class<PandoraDetailBean> c = PandoraDetailBean.class;
                    JSONObject pandora = result.getJSONObject("resultCode");
                    bean = GSONUtils.parseJson(c, pandora.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return bean;
            }
        });
    }

    /**
     * Loads an advertising packet's detail into the same PandoraDetailBean used by
     * getMyPandoraDetail. It adds adType and deviceId and uses the same guest-token guard.
     */
    public void getAdvertisingDetail(Handler handler, String packetId, String adType, String deviceId) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }
        params.put("token", token);
        params.put("aid", packetId);
        params.put("adType", adType);
        params.put("deviceId", deviceId);
        String url = "advertising/detail";
        NetRequest netRequest = new NetRequest(handler, url, params, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                System.out.println("201608240859-------" + HomeModule.this.resultCode);

                PandoraDetailBean bean = null;
                // The parsing matches getMyPandoraDetail: the resultCode object is turned back
                // into text and Gson maps it to PandoraDetailBean. Any JSONException leaves the
                // bean null.
                try {
                    Class<PandoraDetailBean> c = PandoraDetailBean.class;
                    JSONObject pandora = result.getJSONObject("resultCode");
                    bean = GSONUtils.parseJson(c, pandora.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return bean;
            }
        });
    }

    /**
     * Unlike most methods, this sends a caller-supplied userId rather than the App token. Its URL
     * is absolute, built from EGG_HOST plus "smashegg", so it does not depend on any
     * NetworkConstants prefix.
     */
    public void getGift(Handler handler, String userId,String aid) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("userId", userId);
        params.put("aid", aid);
        String url = EGG_HOST + "smashegg";
        NetRequest netRequest = new NetRequest(handler, url, params, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                GiftBean bean = null;
                // A missing resultCode object is caught and produces a null GiftBean instead of a
                // failure.
                try {
                    Class<GiftBean> c = GiftBean.class;
                    JSONObject gift = result.getJSONObject("resultCode");
                    bean = GSONUtils.parseJson(c, gift.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return bean;
            }
        });
    }

    /**
     * The callback returns null, so the caller learns only whether the request reached the success
     * or the failure path. No response data is passed on.
     */
    public void getPandoraDetailMoney(Handler handler, String packetId) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("token", App.getInstance().getToken());
        params.put("packetId", packetId);
        String url = "packet/add";
        NetRequest netRequest = new NetRequest(handler, url, params, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return null;
            }
        });
    }

    /**
     * Posts aid, mobile and name with the token to coupon/add. Like getPandoraDetailMoney, the
     * result value is null and only the outcome code matters.
     */
    public void getJoin(Handler handler, String aid, String mobile, String name) {
        HashMap<String, String> params = new HashMap<String, String>(5);
        params.put("token", App.getInstance().getToken());
        params.put("aid", aid);
        params.put("mobile", mobile);
        params.put("name", name);
        String url = "coupon/add";
        NetRequest netRequest = new NetRequest(handler, url, params, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return null;
            }
        });
    }

    /**
     * Sends the App's stored longitude and latitude as strings together with the city and county
     * names. It is a POST, unlike most lookups here, and it uses the guest-token guard, so it can
     * run before login.
     */
    public void getAddressRegionId(Handler handler, String city, String county) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }

        jsonRequest.put("token", token);
        jsonRequest.put("longitude", App.getInstance().mLongitude + "");
        jsonRequest.put("latitude", App.getInstance().mLatitude + "");
        System.out.println("201608011551----" + App.getInstance().mLongitude + ";" + App.getInstance().mLatitude);
        jsonRequest.put("cityname", city);
        jsonRequest.put("county", county);
        String url = "user/location";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                // optJSONObject returns null instead of throwing when resultCode is missing or not
                // an object, so receivers may get null on success.
                JSONObject resultCode = result.optJSONObject("resultCode");
                return resultCode;
            }
        });
    }

    /**
     * Returns the packet count as a string taken from resultCode.packetnum.
     */
    public void getRedEnvelopeCountByRegionId(Handler handler, String regionId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("regionId", regionId);
        String url = "packet/packetcount";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                // optString yields "" when packetnum is absent, but resultCode itself must be an
                // object here. optJSONObject returns null otherwise, and the next call would then
                // be made on null.
                JSONObject resultCode = result.optJSONObject("resultCode");

                String redEnvelopeCount = resultCode.optString("packetnum");

                return redEnvelopeCount;
            }
        });
    }

    /**
     * Same shape as getRedEnvelopeCountByRegionId, with no region: it returns resultCode.num as a
     * string, or "" when num is absent.
     */
    public void getADSCount(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        String url = "packet/getremainingnum";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                JSONObject resultCode = result.optJSONObject("resultCode");

                String adsCount = resultCode.optString("num");

                return adsCount;
            }
        });
    }

    /**
     * Returns resultCode.count as a string. The same rule applies: resultCode must be an object
     * for optString to be reached.
     */
    public void getUserRedEnvelopeCount(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = "packet/newpacket";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                JSONObject resultCode = result.optJSONObject("resultCode");

                String userRedEnvelopeCount = resultCode.optString("count");

                return userRedEnvelopeCount;
            }
        });
    }

    /**
     * The success and failure codes come from the caller instead of the usual 1 and 2. This lets
     * the version check use codes that do not clash with other requests sharing the same Handler.
     * The int version is sent as its decimal text, for example 57 becomes "57", and no token is
     * sent.
     */
    public void upgrade(Handler handler, int versionCode, int success, int failed) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("version", String.valueOf(versionCode));

        String url = "version/checkversion";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, success, failed);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                // The whole resultCode object is handed back, or null when it is absent, leaving
                // interpretation of the version fields to the receiver.
                JSONObject resultCode = result.optJSONObject("resultCode");

                return resultCode;
            }
        });
    }

    /**
     * Returns the raw resultCode object of user/money, or null when the field is missing.
     */
    public void getUserMoney(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = "user/money";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                JSONObject resultCode = result.optJSONObject("resultCode");

                return resultCode;
            }
        });
    }

    /**
     * Authenticates with a caller-built sign value alone, with no token key, and POSTs it to
     * peach/sendpeachnew.
     */
    public void getSendpeach(Handler handler, String sign) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("sign", sign);

        String url = "peach/sendpeachnew";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String code = result.optString("code");

                String message = result.optString("message");

                // Only resultCode is passed on. The code and message read just above do not affect
                // the result.
                JSONObject resultCode = result.optJSONObject("resultCode");

                return resultCode;
            }
        });
    }

    /**
     * Returns the user/mypeach resultCode object unchanged, or null when absent.
     */
    public void getUserPeach(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = "user/mypeach";

        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject resultCode = result.optJSONObject("resultCode");
                return resultCode;
            }
        });
    }

    /**
     * Sends only the sign value. Completion is reported with the codes the caller chose.
     */
    public void getTimeOnline(Handler handler, String sign, int success, int faield) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("sign", sign);

        String url = "active/add";
        // Goes through CommunityNetRequest rather than NetRequest, with the caller's codes.
        CommunityNetRequest netRequest = new CommunityNetRequest(
                handler, url, jsonRequest, success,
                faield);
        netRequest.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // optString returns "" when resultCode is absent. When resultCode is an object or
                // array, optString returns its JSON text, so the receiver always gets a String.
                String resultCode = result.optString("resultCode");
                return resultCode;
            }
        });
    }

    /**
     * The path is written as a query fragment, mod=member&act=cardmsg, instead of the
     * slash-separated paths used elsewhere. How it is combined with a base URL is decided by
     * NetRequest.
     */
    public void getmoney(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = "mod=member&act=cardmsg";

        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject resultCode = result.optJSONObject("resultCode");
                return resultCode;
            }
        });
    }

    /**
     * Sends the amount exactly as the caller formatted it; no number check happens here. The
     * request is a GET to the mod=advance&act=apply path.
     */
    public void putmoney(Handler handler, String money) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("money", money);

        String url = "mod=advance&act=apply";

        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject resultCode = result.optJSONObject("resultCode");
                return resultCode;
            }
        });
    }

    /**
     * Updates only the nickname and headPic through the relative path user/update.
     * updateUserInformation sends the same two fields plus sex and region data to
     * NetworkConstants.API_URL + "user/update".
     */
    public void updateUserInformation1(Handler handler, String nickName, String fileAvatar
    ) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("nickname", nickName);
        jsonRequest.put("headPic", fileAvatar);

        String url = "user/update";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                JSONObject resultCode = result.optJSONObject("resultCode");

                return resultCode;
            }
        });
    }

    /**
     * Sends identity and bank text fields in the parameter map and the two card images in a
     * separate file map. upLoad receives both, so uploads can carry files and form fields
     * together.
     */
    public void updateUserRealInformation(Handler handler, String realName, String cardType, String cardNum
            , String cardPic, String cardPic1, String bankType, String bankNum, String bankMobile) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("realname", realName);
        jsonRequest.put("cardType", cardType);
        jsonRequest.put("cardNum", cardNum);
        jsonRequest.put("bankType", bankType);
        jsonRequest.put("bankNum", bankNum);
        jsonRequest.put("bankMobile", bankMobile);

        HashMap<String, String> fileHashMap = new HashMap<String, String>();

        // Each picture is added only when its path is non-empty. With both paths empty, upLoad
        // still runs, with an empty file map and the text fields alone.
        if (!StringUtils.isEmpty(cardPic)) {
            fileHashMap.put("cardPic", cardPic);
        }

        if (!StringUtils.isEmpty(cardPic1)) {
            fileHashMap.put("cardPic1", cardPic1);
        }

        String url = "mod=member&act=cardupdate";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.upLoad(fileHashMap, new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                // Returns null, so the outcome code is the only signal the caller gets.
                return null;
            }
        });
    }

    /**
     * The partner list is built by JsonUtil.getPartners from the resultCode array. optJSONArray
     * returns null when resultCode is not an array, and that null is passed straight to the
     * helper.
     */
    public void getPartnerEnvelope(Handler handler, int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));

        String url = "user/partner";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONArray resultCode = result.optJSONArray("resultCode");
                ArrayList<Partner> partnerList = JsonUtil.getPartners(resultCode);

                return partnerList;
            }
        });
    }

    /**
     * Rankings come from JsonUtil.getRankings applied to the resultCode object, which is null when
     * resultCode is absent or not an object.
     */
    public void getPacketRankingList(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());

        String url = "packet/packetsort";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject resultCode = result.optJSONObject("resultCode");
                ArrayList<RankingBean> rankingList = JsonUtil.getRankings(resultCode);
                return rankingList;
            }
        });
    }

    /**
     * Returns the withdrawal history page as List<WithdrawalsCardBean>. Page size comes before
     * page number here as well.
     */
    public void getWithdrawalsCard(Handler handler, int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));

        String url = "advance/record";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                Type type = new TypeToken<List<WithdrawalsCardBean>>() {
                }.getType();

                List<WithdrawalsCardBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }


    /**
     * Returns the top-level region list as RegionBean items. getRegion returns the same bean type
     * for a given regionId.
     */
    public void getProvince(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = "address/province";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<RegionBean>>() {
                }.getType();

                List<RegionBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Same parsing as getProvince. The only difference is the regionId sent to address/region.
     */
    public void getRegion(Handler handler, String regionId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("regionId", regionId);

        String url = "address/region";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                Type type = new TypeToken<List<RegionBean>>() {
                }.getType();

                List<RegionBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Returns the user's saved addresses as MyAddressBean items parsed from resultCode.
     */
    public void getAddressList(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = "address/addresslist";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);

        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");

                Type type = new TypeToken<List<MyAddressBean>>() {
                }.getType();
                List<MyAddressBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Passes the ids string through unchanged, in whatever format the caller built, and returns
     * the whole response object instead of resultCode.
     */
    public void getAddressDel(Handler handler, String ids) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("ids", ids);

        String url = "address/del";

        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result;
            }
        });
    }

    /**
     * Uses result codes 5 and 4 instead of 1 and 2. A Handler that also receives replies from
     * other calls here must branch on these values to recognise this one.
     */
    public void setAddressDefault(Handler handler, String addressId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("addressId", addressId);

        String url = "address/setDefaultAddress";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 5, 4);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result;
            }
        });
    }

    /**
     * Copies every field of the bean, including id, into the request. A getter that returns null
     * puts a null value into the HashMap, which allows it. What the helper then does with a null
     * parameter is up to NetRequest.
     */
    public void modifyAddress(Handler handler, MyAddressBean bean) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("name", bean.getName());
        jsonRequest.put("mobile", bean.getMobile());
        jsonRequest.put("id", bean.getId());
        jsonRequest.put("province", bean.getProvince());
        jsonRequest.put("provinceId", bean.getProvinceId());
        jsonRequest.put("city", bean.getCity());
        jsonRequest.put("cityId", bean.getCityId());
        jsonRequest.put("regionName", bean.getRegionName());
        jsonRequest.put("regionId", bean.getRegionId());
        jsonRequest.put("address", bean.getAddress());
        jsonRequest.put("type", bean.getType());
        jsonRequest.put("receiptgoodsTime", bean.getReceiptgoodsTime());
        jsonRequest.put("isdefault", bean.getIsdefault());

        String url = "address/update";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                // The raw resultCode text is returned without parsing, so the receiver decides
                // what it means.
                String json = result.getString("resultCode");

                return json;
            }
        });
    }

    /**
     * Same fields as modifyAddress except id, which the server assigns.
     */
    public void addAddress(Handler handler, MyAddressBean bean) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("name", bean.getName());
        jsonRequest.put("mobile", bean.getMobile());
        jsonRequest.put("province", bean.getProvince());
        jsonRequest.put("provinceId", bean.getProvinceId());
        jsonRequest.put("city", bean.getCity());
        jsonRequest.put("cityId", bean.getCityId());
        jsonRequest.put("regionName", bean.getRegionName());
        jsonRequest.put("regionId", bean.getRegionId());
        jsonRequest.put("address", bean.getAddress());
        jsonRequest.put("type", bean.getType());
        jsonRequest.put("isdefault", bean.getIsdefault());
        jsonRequest.put("receiptgoodsTime", bean.getReceiptgoodsTime());

        String url = "address/add";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // The new address id is read from resultCode.id. If either key is missing,
                // getString or getJSONObject throws and the callback fails.
                String id = result.getJSONObject("resultCode").getString("id");
                return id;
            }
        });
    }

    /**
     * Returns a collection page as MyCollectBean items. Note the pageSize-then-pageNumber argument
     * order.
     */
    public void getMyCollect(Handler handler, int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));

        String url = "collection/list";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<MyCollectBean>>() {
                }.getType();
                List<MyCollectBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Topic collections come from the API_URL3 host and are parsed as CommunityDetailsBean, the
     * same bean the topic feeds use.
     */
    public void getNewsCollect(Handler handler, int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));

        String url = NetworkConstants.API_URL3 + "topic/getTopicCollect";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String topics = result.getString("resultCode");
                Type type = new TypeToken<List<CommunityDetailsBean>>() {
                }.getType();
                List<CommunityDetailsBean> list = GSONUtils.parseJson(type, topics);

                return list;
            }
        });
    }

    /**
     * Removes collected items by an ids string passed through as given, and returns the resultCode
     * text.
     */
    public void delMyCollect(Handler handler, String ids) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("ids", ids);

        String url = "collection/del";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");

                return json;
            }
        });
    }

    /**
     * Uncollects one topic by id with a POST to the API_URL3 host, returning the resultCode text.
     */
    public void delNewsCollect(Handler handler, String topicId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicId", topicId);

        String url = NetworkConstants.API_URL3 + "topic/deleteTopicCollect";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                return json;
            }
        });
    }

    /**
     * Uses the guest-token guard and always sends packetId "0" next to the advertisingId.
     */
    public void addMyCollect(Handler handler, String advertisingId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }
        jsonRequest.put("token", token);
        jsonRequest.put("advertisingId", advertisingId);
        jsonRequest.put("packetId", "0");

        String url = "collection/add";

        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String code = result.optString("code");

                String message = result.optString("message");

                // When code is "40000", the server message is posted to the Handler with code 7
                // before the normal return. The Handler can then get that 7 message in addition to
                // whatever the helper delivers for the returned value.
                if ("40000".equals(code)) {
                    sendMessage(message, handler, 7);
                }

                String json = result.getString("resultCode");

                return json;
            }
        });
    }

    /**
     * The counterpart of delNewsCollect: it POSTs topicId to topic/topicCollect and returns the
     * resultCode text.
     */
    public void addNewsCollect(Handler handler, String topicId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicId", topicId);

        String url = NetworkConstants.API_URL3 + "topic/topicCollect";

        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                return json;
            }
        });
    }


    /**
     * Sends a fixed empty token and showNum "0" regardless of login state, so every user gets the
     * same carousel request.
     */
    public void getPagePics(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", "");
        jsonRequest.put("showNum", "0");

        String url = NetworkConstants.API_URL3 + "community/getcarouselfigurepics";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // getString returns an object's JSON text, so rebuilding a JSONObject from it
                // accepts resultCode both as a nested object and as a string holding JSON. Any
                // other content throws JSONException.
                JSONObject json = new JSONObject(result.getString("resultCode"));
                return json;
            }
        });
    }

    /**
     * Returns the sellcheck resultCode as a string. getString converts non-string values to text
     * and throws when the key is missing.
     */
    public void isSalePeach(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.API_URL + "trade/peach/sellcheck";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String resultCode = result.getString("resultCode");
                return resultCode;
            }
        });
    }

    /**
     * The status filter travels under the key status even though the parameter is spelled stauts.
     * For example, 2 becomes "2".
     */
    public void myOrderList(Handler handler, int pageSize, int pageNumber, int stauts) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("status", stauts + "");

        String url = NetworkConstants.API_URL5 + "order/getorders";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<MyOrderBean>>() {
                }.getType();
                List<MyOrderBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Adds source "android" to the paging parameters and returns MyGroupBean items.
     */
    public void myGroupList(Handler handler, int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("source", "android");
        jsonRequest.put("pageSize", "" + pageSize);
        jsonRequest.put("pageNumber", "" + pageNumber);

        String url = "group/groups";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<MyGroupBean>>() {
                }.getType();
                List<MyGroupBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Calls the relative path order/detail and parses an OrderDetailBean. getOrderDetails calls
     * order/detail under API_URL5 and returns the raw text instead.
     */
    public void getOrderDetail(Handler handler, String orderId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("orderId", orderId);

        String url = "order/detail";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<OrderDetailBean> c = OrderDetailBean.class;
                String json = result.getString("resultCode");
                OrderDetailBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }

    /**
     * Returns the resultCode text unparsed, unlike getOrderDetail, so the receiver must parse it.
     */
    public void getOrderDetails(Handler handler, String orderId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("orderId", orderId);

        String url = NetworkConstants.API_URL5 + "order/detail";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                return json;
            }
        });
    }

    /**
     * Argument order here is pageNum then pageSize, the reverse of the packet and order lists
     * above.
     */
    public void getMyAttention(Handler handler, int pageNum, int pageSize) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageNumber", "" + pageNum);
        jsonRequest.put("pageSize", String.valueOf(pageSize));

        String url = "community/myattentions";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<CommunityBean>>() {
                }.getType();
                List<CommunityBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Returns the resultCode text of a user's topic pictures without parsing it.
     */
    public void getMyPics(Handler handler, String uid) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("uid", uid);

        String url = "topic/usertopicpics";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                return json;
            }
        });
    }

    /**
     * Returns a page of communities as CommunityBean items, with pageNum before pageSize.
     */
    public void getCommunityList(Handler handler, int pageNum, int pageSize) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageNumber", "" + pageNum);
        jsonRequest.put("pageSize", String.valueOf(pageSize));

        String url = "community/getcommunities";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                Type type = new TypeToken<List<CommunityBean>>() {
                }.getType();
                List<CommunityBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Leaves the token key out entirely when no token is set, unlike the methods that send an
     * empty token.
     */
    public void getRegionCommunity(Handler handler, String regionid) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        if (!TextUtils.isEmpty(App.getInstance().getToken())) {
            jsonRequest.put("token", App.getInstance().getToken());
        }
        jsonRequest.put("regionid", regionid);

        String url = "community/regioncommunity";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<CommunityBean>>() {
                }.getType();
                List<CommunityBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Sends the id under region_id, with an underscore, and no token. It parses the city list into
     * CommunityBean, the same bean used for communities.
     */
    public void getRegionCity(Handler handler, String regionid) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("region_id", regionid);

        String url = NetworkConstants.API_URL5 + "product/getCity";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<CommunityBean>>() {
                }.getType();
                List<CommunityBean> list = GSONUtils.parseJson(type, json);
                return list;
            }
        });
    }

    /**
     * Builds the region/community tree by hand instead of through Gson. Like getRegionCommunity,
     * it omits the token key when there is no token.
     */
    public void getRegionCommunityBeijing(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        if (!TextUtils.isEmpty(App.getInstance().getToken())) {
            jsonRequest.put("token", App.getInstance().getToken());
        }

        String url = "community/regions";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url,
                jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                List<RegionCommunityBean> list = new ArrayList<RegionCommunityBean>();

                // Region fields use optString and become "" when missing. Community fields use
                // getString, so one missing community key throws and the whole callback fails.
                JSONArray regionCommunityArray = result.getJSONArray("resultCode");
                for (int i = 0; i < regionCommunityArray.length(); i++) {

                    JSONObject regionCommunityObject = regionCommunityArray.getJSONObject(i);
                    RegionCommunityBean regionCommunityBean = new RegionCommunityBean();
                    regionCommunityBean.setRegion_id(regionCommunityObject.optString("region_id"));
                    regionCommunityBean.setRegion_name(regionCommunityObject.optString("region_name"));
                    // The region bean is added to the result list before its communities are read.
                    // The list it receives below is the same object that is then filled, so the
                    // finished bean holds every community.
                    list.add(regionCommunityBean);

                    List<CommunityBean> communityBeans = new ArrayList<CommunityBean>();
                    regionCommunityBean.setCommunityBeans(communityBeans);
                    JSONArray communityArray = regionCommunityObject.getJSONArray("communityList");
                    for (int j = 0; j < communityArray.length(); j++) {
                        CommunityBean communityBean = new CommunityBean();
                        JSONObject communityObject = communityArray.getJSONObject(j);
                        communityBean.setBlog_num(communityObject.getString("blog_num"));
                        communityBean.setName(communityObject.getString("name"));
                        communityBean.setAttention_num(communityObject.getString("attention_num"));
                        communityBean.setId(communityObject.getString("id"));
                        communityBean.setPic(communityObject.getString("pic"));
                        communityBean.setUrl(communityObject.getString("url"));
                        communityBean.setParent_name(communityObject.getString("parent_name"));
                        communityBeans.add(communityBean);

                    }
                }

                return list;
            }
        });
    }

    /**
     * Parses provinces by hand, reading region_id, phone and region_name for each, and nests city
     * data under the first province only.
     */
    public void getRegionProvinceBeijing(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.API_URL5 + "product/getProvince";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                List<RegionCommunityBean> list = new ArrayList<RegionCommunityBean>();

                JSONArray regionCommunityArray = result.getJSONArray("resultCode");
                for (int i = 0; i < regionCommunityArray.length(); i++) {

                    JSONObject regionCommunityObject = regionCommunityArray.getJSONObject(i);
                    RegionCommunityBean regionCommunityBean = new RegionCommunityBean();

                    regionCommunityBean.setRegion_id(regionCommunityObject.optString("region_id"));
                    regionCommunityBean.setPhone(regionCommunityObject.optString("phone"));
                    regionCommunityBean.setRegion_name(regionCommunityObject.optString("region_name"));
                    list.add(regionCommunityBean);
                    // Only the first province carries its city list
                    if (i == 0) {
                        List<CommunityBean> communityBeans = new ArrayList<CommunityBean>();
                        JSONArray communityArray = regionCommunityObject.getJSONArray("cityList");
                        for (int j = 0; j < communityArray.length(); j++) {
                            CommunityBean communityBean = new CommunityBean();
                            // setCityList is called inside the inner loop, so it runs once per
                            // city with the same list object. When the first province's cityList
                            // is empty, no city list is assigned to it.
                            regionCommunityBean.setCityList(communityBeans);

                            JSONObject communityObject = communityArray.getJSONObject(j);
                            communityBean.setRegion_id(communityObject.getString("region_id"));
                            communityBean.setRegion_name(communityObject.getString("region_name"));
                            communityBean.setPic(communityObject.getString("pic"));
                            communityBean.setName(communityObject.getString("name"));
                            communityBean.setIfStore(communityObject.getString("ifStore"));

                            communityBeans.add(communityBean);
                        }
                    }

                }

                return list;
            }
        });
    }

    /**
     * Returns true, boxed as a Boolean, without reading the response, so success means only that
     * the request reached the success path.
     */
    public void timeOver(Handler handler, String groupId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("source", "android");
        jsonRequest.put("groupId", groupId);


        String url = "group/updatestate";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return true;
            }
        });
    }

    /**
     * POSTs the ids string as given with source "android" and returns true on success.
     */
    public void delGroup(Handler handler, String ids) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("source", "android");
        jsonRequest.put("ids", ids);

        String url = "group/delgroups";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return true;
            }
        });
    }

    /**
     * Returns a PayOrderBean parsed from resultCode for the given product and type.
     */
    public void payOrder(Handler handler, String productId, String type) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("source", "android");
        jsonRequest.put("productId", productId);
        jsonRequest.put("type", type);

        String url = "product/topay";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<PayOrderBean> c = PayOrderBean.class;
                String json = result.getString("resultCode");
                PayOrderBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }

    /**
     * Sends both the group id and the group record id and returns true without reading the
     * response.
     */
    public void cancelGroup(Handler handler, String groupId, String groupRecordId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("source", "android");
        jsonRequest.put("groupId", groupId);
        jsonRequest.put("groupRecordId", groupRecordId);

        String url = "group/cancelgroups";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return true;
            }
        });
    }

    /**
     * Reads group/detail and parses a GroupSucBean.
     */
    public void successGroup(Handler handler, String groupId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("source", "android");
        jsonRequest.put("groupId", groupId);


        String url = "group/detail";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {


                Class<GroupSucBean> c = GroupSucBean.class;
                String json = result.getString("resultCode");
                GroupSucBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }

    /**
     * This and the next three methods send identical parameters to the same product/products
     * endpoint: keywords and community_id fixed to "", plus areaState. They differ only in the
     * bean type Gson fills, so each caller gets a different view of the same data.
     */
    public void getPicsProductsLists(Handler handler, int pageNumber,
                                     int pageSize, String areaState) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", "" + pageSize);
        jsonRequest.put("pageNumber", "" + pageNumber);
        jsonRequest.put("areaState", areaState);
        jsonRequest.put("keywords", "");
        jsonRequest.put("community_id", "");
        String url = NetworkConstants.API_URL5 + "product/products";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<pageImageBean>>() {
                }.getType();
                List<pageImageBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }

    /**
     * Same request as getPicsProductsLists, parsed as HometownChoicesBean.
     */
    public void getChoicesProductsLists(Handler handler, int pageNumber,
                                        int pageSize, String areaState) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", "" + pageSize);
        jsonRequest.put("pageNumber", "" + pageNumber);
        jsonRequest.put("areaState", areaState);
        jsonRequest.put("keywords", "");
        jsonRequest.put("community_id", "");
        String url = NetworkConstants.API_URL5 + "product/products";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<HometownChoicesBean>>() {
                }.getType();
                List<HometownChoicesBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }


    /**
     * Same request again, parsed as HometownSecondKillBean.
     */
    public void getSecondKillProductsLists(Handler handler, int pageNumber,
                                           int pageSize, String areaState) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", "" + pageSize);
        jsonRequest.put("pageNumber", "" + pageNumber);
        jsonRequest.put("areaState", areaState);
        jsonRequest.put("keywords", "");
        jsonRequest.put("community_id", "");
        String url = NetworkConstants.API_URL5 + "product/products";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<HometownSecondKillBean>>() {
                }.getType();
                List<HometownSecondKillBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }

    /**
     * Same request, parsed as HometownBean, the type getAreaProductLists and getVideoShop also
     * return.
     */
    public void getProductsLists(Handler handler, int pageNumber,
                                 int pageSize, String areaState) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", "" + pageSize);
        jsonRequest.put("pageNumber", "" + pageNumber);
        jsonRequest.put("areaState", areaState);
        jsonRequest.put("keywords", "");
        jsonRequest.put("community_id", "");
        String url = NetworkConstants.API_URL5 + "product/products";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<HometownBean>>() {
                }.getType();
                List<HometownBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }

    /**
     * Fetches channels from the API_URL7 host without a token. getTVShow parses into the same
     * PhoneTVBean list.
     */
    public void getTVChannel(Handler handler, String id) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("id", id);

        String url = NetworkConstants.API_URL7 + "tv/getTvChannel";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");

                Type type = new TypeToken<List<PhoneTVBean>>() {
                }.getType();

                List<PhoneTVBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Sends the rel value and returns the show list as PhoneTVBean items.
     */
    public void getTVShow(Handler handler, String rel) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("rel", rel);
        String url = NetworkConstants.API_URL7 + "tv/getTvShow";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");

                Type type = new TypeToken<List<PhoneTVBean>>() {
                }.getType();

                List<PhoneTVBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Sends no parameters at all. fictionListSearch calls the same endpoint with a name filter.
     */
    public void fictionList(Handler handler) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        String url = NetworkConstants.API_URL7 + "fiction/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                System.out.println("201608051518---" + json);

                Type type = new TypeToken<List<FictionListBean>>() {
                }.getType();

                List<FictionListBean> list = GSONUtils.parseJson(type, json);
                System.out.println("201608051518" + list);
                return list;
            }
        });
    }

    /**
     * The same endpoint and parsing as fictionList, narrowed by the name parameter.
     */
    public void fictionListSearch(Handler handler, String name) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("name", name);
        String url = NetworkConstants.API_URL7 + "fiction/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                System.out.println("201608051518---" + json);

                Type type = new TypeToken<List<FictionListBean>>() {
                }.getType();

                List<FictionListBean> list = GSONUtils.parseJson(type, json);
                System.out.println("201608051518" + list);
                return list;
            }
        });
    }

    /**
     * Sends the page number as text with the work's code and returns the raw resultCode object, or
     * null when absent.
     */
    public void getFictionContent(Handler handler, int pageNow, String code) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("pageNow", String.valueOf(pageNow));
        jsonRequest.put("code", code);

        String url = NetworkConstants.API_URL7 + "fiction/getFictionContent";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                JSONObject resultCode = result.optJSONObject("resultCode");
                return resultCode;
            }
        });
    }

    /**
     * Joke entries are parsed into FictionListBean, the bean the fiction lists use.
     */
    public void jokeList(Handler handler, int pageNow, int pageSize) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("pageNow", String.valueOf(pageNow));
        jsonRequest.put("pageSize", String.valueOf(pageSize));

        String url = NetworkConstants.API_URL7 + "joke/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");

                Type type = new TypeToken<List<FictionListBean>>() {
                }.getType();

                List<FictionListBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Returns the movie list with no parameters. movieListSearch adds a name filter to the same
     * endpoint.
     */
    public void movieList(Handler handler) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        String url = NetworkConstants.API_URL7 + "movie/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");

                Type type = new TypeToken<List<HotMovieBean>>() {
                }.getType();

                List<HotMovieBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Same endpoint and HotMovieBean parsing as movieList, filtered by name.
     */
    public void movieListSearch(Handler handler, String name) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("name", name);
        String url = NetworkConstants.API_URL7 + "movie/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");

                Type type = new TypeToken<List<HotMovieBean>>() {
                }.getType();

                List<HotMovieBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }

    /**
     * Sends a keyword and parses DreamListBean items. historyList reuses that bean for its own
     * endpoint.
     */
    public void dreamList(Handler handler, String keyword) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("keyword", keyword);
        String url = NetworkConstants.API_URL7 + "dream/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                System.out.println("201608051518---" + json);

                Type type = new TypeToken<List<DreamListBean>>() {
                }.getType();

                List<DreamListBean> list = GSONUtils.parseJson(type, json);
                System.out.println("201608051518" + list);
                return list;
            }
        });
    }

    /**
     * Parameterless history list, parsed with the DreamListBean type.
     */
    public void historyList(Handler handler) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        String url = NetworkConstants.API_URL7 + "history/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                System.out.println("201608051518---" + json);

                Type type = new TypeToken<List<DreamListBean>>() {
                }.getType();

                List<DreamListBean> list = GSONUtils.parseJson(type, json);
                System.out.println("201608051518" + list);
                return list;
            }
        });
    }

    /**
     * Hits product/products like the four hometown methods but sends region_id and provinceId
     * instead of areaState. Here pageNumber comes before pageSize.
     */
    public void getAreaProductLists(Handler handler, String region_id, String provinceId, int pageNumber,
                                    int pageSize) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("region_id", region_id);
        jsonRequest.put("provinceId", provinceId);
        jsonRequest.put("pageSize", "" + pageSize);
        jsonRequest.put("pageNumber", "" + pageNumber);
        jsonRequest.put("keywords", "");
        jsonRequest.put("community_id", "");
        String url = NetworkConstants.API_URL5 + "product/products";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<HometownBean>>() {
                }.getType();
                List<HometownBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }

    /**
     * Sends num to product/getRoundProduct and parses HometownBean items, with no token.
     */
    public void getVideoShop(Handler handler, String num) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("num", num);

        String url = NetworkConstants.API_URL5 + "product/getRoundProduct";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<HometownBean>>() {
                }.getType();
                List<HometownBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }

    /**
     * Sends an empty token on purpose, so product details load the same way for guests and
     * logged-in users.
     */
    public void getProductsDetails(Handler handler, String productId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", "");
        jsonRequest.put("productId", productId);

        String url = NetworkConstants.API_URL5 + "product/detail";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // optJSONObject gives null when resultCode is absent, and that null goes straight
                // to JsonUtil.getProductDetails.
                HometownBean hometownBean = JsonUtil.getProductDetails(result.optJSONObject("resultCode"));
                return hometownBean;
            }
        });
    }


    /**
     * GET to the relative order/update path, returning true. updatePersonOrder changes status
     * through a POST to API_URL5 order/updateStatus.
     */
    public void fixOrderState(Handler handler, String orderId, String status) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("orderId", orderId);
        jsonRequest.put("status", status);

        String url = "order/update";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return true;
            }
        });
    }

    /**
     * Returns the index pager images as HometownViewPagerBean items.
     */
    public void getHometownViewPagerData(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = "product/indexpics";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<HometownViewPagerBean>>() {
                }.getType();
                List<HometownViewPagerBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }

    /**
     * Returns the response code string instead of resultCode, so the receiver tells outcomes apart
     * by that code.
     */
    public void attentionCommunity(Handler handler, String communityId, String isattention) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("communityId", communityId);
        jsonRequest.put("isattention", isattention);

        String url = "attention/add";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String code = result.getString("code");
                return code;
            }
        });
    }

    /**
     * topicId and accountId are each sent only when non-empty, so one call can target a topic, an
     * account, or both. The whole response is returned as text.
     */
    public void SendFlowers(Handler handler, String topicId, String accountId, String flowersnum, String content, String type, Context context) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        if (!TextUtils.isEmpty(topicId)) {
            jsonRequest.put("topicId", topicId);
        }
        if (!TextUtils.isEmpty(accountId)) {
            jsonRequest.put("accountId", accountId);
        }

        jsonRequest.put("flowersnum", flowersnum);
        jsonRequest.put("content", content);
        jsonRequest.put("type", type);

        String url = "flowers/add";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.toString();
            }
        });
    }

    /**
     * POSTs through CommunityNetRequest to the relative report/add path and returns the whole
     * response object. report() sends the same ids with source "android" to API_URL3 report/add
     * and returns true.
     */
    public void ReportAttention(Handler handler, String topicId, String communityId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicId", topicId);
        jsonRequest.put("communityId", communityId);
        String url = "report/add";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result;
            }
        });
    }

    /**
     * Looks a user up by uid and returns the resultCode text. getUserInfo looks up by accountId
     * and returns a JSONObject.
     */
    public void getuserinfo1(Handler handler, String uid) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("uid", uid);

        String url = NetworkConstants.API_URL + "user/getuserinfo";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.getString("resultCode");
            }
        });
    }

    /**
     * Parses resultCode into GroupAndOrderNumBean.
     */
    public void getGroupAndOrderNum(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        String url = "group/allnum";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<GroupAndOrderNumBean> c = GroupAndOrderNumBean.class;
                String json = result.getString("resultCode");
                GroupAndOrderNumBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }

    /**
     * The endpoint depends on communityId: a non-empty id posts to topic/add and includes
     * communityId, while an empty or null id posts to friends/publishtopic without it.
     */
    public void upLoadTopic(Handler handler, final String communityId, String content, final List<String> list,
                            String location, String type) {
        String paths = "";
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        String url = "";
        if (!TextUtils.isEmpty(communityId)) {
            jsonRequest.put("communityId", communityId);
            url = NetworkConstants.API_URL3 + "topic/add";
        }else {
            url = NetworkConstants.API_URL3 + "friends/publishtopic";
        }
        jsonRequest.put("content", content);
        jsonRequest.put("location", location);
        jsonRequest.put("type", type);
        // Image urls are sent as one comma-separated value
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                paths += list.get(i) + ",";
            }
            paths = paths.substring(0, paths.lastIndexOf(","));
            SoutUtil.sout("-----图片拼接===" + paths);
            jsonRequest.put("urls", paths);
        }

        // Uses NetRequests, a different helper from NetRequest, and returns the whole response
        // object.
        NetRequests netRequest = new NetRequests(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequests.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result;
            }

        });
    }

    /**
     * Posts a group or normal purchase to the relative order/add path and parses a
     * CreatedOrderBean. The cart order methods post to order/add under API_URL5 with different
     * keys.
     */
    public void createdOrderNum(Handler handler, String addressId, String orderSumPrice, String groupId, String productId, String quantity, String note, String buyType) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("addressId", addressId);
        jsonRequest.put("orderSumPrice", orderSumPrice);
        jsonRequest.put("groupId", groupId);
        jsonRequest.put("productId", productId);
        jsonRequest.put("quantity", quantity);
        jsonRequest.put("note", note);
        jsonRequest.put("buyType", buyType);

        String url = "order/add";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<CreatedOrderBean> c = CreatedOrderBean.class;
                String json = result.getString("resultCode");
                CreatedOrderBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }

    /**
     * peachMaxNum is always "0", and isShare is the App's current value as text, so the share flag
     * is read when the request is built, not passed by the caller.
     */
    public void addNowOrder(Handler handler, String productId, String num, String addressId, String orderSumPrice, String note, String product_sumPrice, String cod) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("productId", productId);
        jsonRequest.put("num", num);
        jsonRequest.put("addressId", addressId);
        jsonRequest.put("orderSumPrice", orderSumPrice);
        jsonRequest.put("note", note);
        jsonRequest.put("peachMaxNum", "0");
        jsonRequest.put("product_sumPrice", product_sumPrice);
        jsonRequest.put("cod", cod);
        jsonRequest.put("isShare", String.valueOf(App.getInstance().getIsShare()));


        String url = NetworkConstants.API_URL5 + "order/addNowOrder";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // resultCode must be a JSON object, or text holding one, with an orderId. Either
                // missing piece throws, and the callback fails.
                return new JSONObject(result.getString("resultCode")).getString("orderId");
            }
        });
    }

    /**
     * Posts cart ids with the address and total, and returns the orderId read the same way as
     * addNowOrder.
     */
    public void addFromCartOrder(Handler handler, String cartIds, String addressId, String orderSumPrice, String isShares) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("cartIds", cartIds);
        jsonRequest.put("addressId", addressId);
        jsonRequest.put("orderSumPrice", orderSumPrice);
        jsonRequest.put("isShares", isShares);

        String url = NetworkConstants.API_URL5 + "order/add";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return new JSONObject(result.getString("resultCode")).getString("orderId");
            }
        });
    }

    /**
     * The multi-product order variant. productIds, nums and mids are passed as the caller joined
     * them, and peachMaxNum is fixed at "0".
     */
    public void addOtherFromCartOrder(Handler handler, String productIds, String nums, String addressId,
                                      String orderSumPrice, String mids, String note, String product_sumPrice,
                                      String cod, String isShares) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("productIds", productIds);
        jsonRequest.put("nums", nums);
        jsonRequest.put("addressId", addressId);
        jsonRequest.put("orderSumPrice", orderSumPrice);
        jsonRequest.put("mids", mids);
        // The note parameter is sent under the plural key notes, unlike the single key note used
        // by addNowOrder and createdOrderNum.
        jsonRequest.put("notes", note);
        jsonRequest.put("peachMaxNum", "0");
        jsonRequest.put("product_sumPrice", product_sumPrice);
        jsonRequest.put("cod", cod);
        jsonRequest.put("isShares", isShares);

        String url = NetworkConstants.API_URL5 + "order/add";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject json = new JSONObject(result.getString("resultCode"));
                System.out.println("201608301125----" + result.getString("resultCode"));
                System.out.println("201608301125----" + result.getString("code"));

                // The orderId comes from the rebuilt resultCode object, the same as in
                // addNowOrder.
                return json.getString("orderId");
            }
        });
    }

    /**
     * GET to the relative order/cancel path, returning true without reading the response.
     */
    public void cancelPersonOrder(Handler handler, String orderId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(2);

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("orderId", orderId);

        String url = "order/cancel";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return true;
            }
        });
    }

    /**
     * POSTs the new status string to API_URL5 order/updateStatus and returns true.
     */
    public void updatePersonOrder(Handler handler, String orderId, String status) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("orderId", orderId);
        jsonRequest.put("status", status);

        String url = NetworkConstants.API_URL5 + "order/updateStatus";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return true;
            }
        });
    }

    /**
     * Returns the resultCode text of trade/pay unparsed. The receiver interprets it for the chosen
     * payType.
     */
    public void pay(Handler handler, String payType, String orderId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("payType", payType);
        jsonRequest.put("orderId", orderId);

        String url = NetworkConstants.API_URL5 + "trade/pay";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                return json;
            }
        });
    }

    /**
     * Parses the express tracking reply into a WuLiuBean.
     */
    public void lookWuLiu(Handler handler, String expressNumber, String expressId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("expressNumber", expressNumber);
        jsonRequest.put("expressId", expressId);


        String url = NetworkConstants.API_URL5 + "express/info";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                Class<WuLiuBean> c = WuLiuBean.class;
                String json = result.getString("resultCode");
                WuLiuBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }


    /**
     * POSTs the token and parses a BindKeyBean from resultCode.
     */
    public void getBindKey(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = "trade/withdraw/getbindkey";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<BindKeyBean> c = BindKeyBean.class;
                String json = result.getString("resultCode");
                BindKeyBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }

    /**
     * Sends the path value to trade/withdraw/bingdCard and returns the resultCode text.
     */
    public void bindCard(Handler handler, String path) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("path", path);

        String url = "trade/withdraw/bingdCard";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                return json;
            }
        });
    }

    /**
     * Returns the server's message field rather than resultCode, so success text is shown to the
     * user as-is.
     */
    public void withdraw(Handler handler, String money) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(2);

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("money", money);

        String url = "trade/withdraw/apply";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.getString("message");
            }
        });
    }

    /**
     * Lists flowers given on one topic, with the token, as FlowerDetailBean items.
     */
    public void flowerDetailList(Handler handler, String topicId, int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(5);

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicId", topicId);
        jsonRequest.put("pageSize", "" + pageSize);
        jsonRequest.put("pageNumber", "" + pageNumber);

        String url = NetworkConstants.API_URL3 + "flowers/getflowers";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                Type type = new TypeToken<List<FlowerDetailBean>>() {
                }.getType();
                List<FlowerDetailBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }

    /**
     * Uses the same FlowerDetailBean parsing as flowerDetailList but calls flowers/flowerlist by
     * uid and type, without a token.
     */
    public void peachDetailList(Handler handler, String uid, int pageSize, int pageNumber, String type) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(5);

        jsonRequest.put("uid", uid);
        jsonRequest.put("pageSize", "" + pageSize);
        jsonRequest.put("pageNumber", "" + pageNumber);
        jsonRequest.put("type", type);

        String url = NetworkConstants.API_URL3 + "flowers/flowerlist";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                Type type = new TypeToken<List<FlowerDetailBean>>() {
                }.getType();
                List<FlowerDetailBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }

    /**
     * Reads the square/detail feed. Besides returning the topics, it copies membership data from
     * the reply into App for other screens.
     */
    public void getCommunityDetailListMonkey(Handler handler, int pageNum, int pageCount, String communityId, String lastTopicId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageNumber", String.valueOf(pageNum));
        jsonRequest.put("pageSize", String.valueOf(pageCount));
        jsonRequest.put("id", communityId);
        jsonRequest.put("lastTopicId", lastTopicId);

        String url = "square/detail";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                SoutUtil.sout("---result===" + result);
                JSONObject json = new JSONObject(result.getString("resultCode"));
                // All five fields are read with getString before any App setter runs. A reply
                // missing one of them throws here and leaves App's stored values unchanged.
                String memberType = json.getString("memberType");
                // This local communityId is the one the server returned, not the argument, and
                // that value is the one stored as the managed community.
                String communityId = json.getString("communityId");
                String authStr = json.getString("authStr");
                String topics = json.getString("topics");
                String userPostFlag = json.getString("userPostFlag");
                App.getInstance().setMemberType(memberType);
                App.getInstance().setManagerCommnityId(communityId);
                App.getInstance().setAuthStr(authStr);
                App.getInstance().setUserPostFlag(userPostFlag);
                Type type = new TypeToken<List<CommunityDetailsBean>>() {
                }.getType();
                List<CommunityDetailsBean> list = GSONUtils.parseJson(type, topics);
                return list;
            }
        });
    }

    /**
     * Like getCommunityDetailListMonkey but for community/detail, and it also stores the issquare
     * flag in App.
     */
    public void getCommunityDetailList(Handler handler, int pageNum, int pageCount, String communityId, String lastTopicId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageNumber", String.valueOf(pageNum));
        jsonRequest.put("pageSize", String.valueOf(pageCount));
        jsonRequest.put("id", communityId);
        jsonRequest.put("lastTopicId", lastTopicId);

        String url = "community/detail";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                SoutUtil.sout("---result===" + result);
                JSONObject json = new JSONObject(result.getString("resultCode"));
                String memberType = json.getString("memberType");
                String communityId = json.getString("communityId");
                String authStr = json.getString("authStr");
                String topics = json.getString("topics");
                String userPostFlag = json.getString("userPostFlag");
                // issquare is read before the setters as well, so a reply without it changes none
                // of the five App fields.
                String issquare = json.getString("issquare");
                App.getInstance().setMemberType(memberType);
                App.getInstance().setManagerCommnityId(communityId);
                App.getInstance().setAuthStr(authStr);
                App.getInstance().setUserPostFlag(userPostFlag);
                App.getInstance().setIssquare(issquare);
                Type type = new TypeToken<List<CommunityDetailsBean>>() {
                }.getType();
                List<CommunityDetailsBean> list = GSONUtils.parseJson(type, topics);
                return list;
            }
        });
    }

    /**
     * Feed for the home index. It sends location and device data instead of a community id and
     * stores the same four App fields.
     */
    public void getCommunityIndexList(Handler handler, int pageNum, int pageCount, String lastTopicId, String city, String province, String deviceId, String regionid) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageNumber", String.valueOf(pageNum));
        jsonRequest.put("pageSize", String.valueOf(pageCount));
        jsonRequest.put("lastTopicId", lastTopicId);
        jsonRequest.put("city",city);
        jsonRequest.put("province",province);
        jsonRequest.put("deviceId",deviceId);
        jsonRequest.put("regionid",regionid);

        String url = "community/toindex";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                SoutUtil.sout("---result===" + result);
                // Same pattern as the detail feeds: every field is read first, then App is
                // updated, then topics are parsed into CommunityDetailsBean.
                JSONObject json = new JSONObject(result.getString("resultCode"));
                String memberType = json.getString("memberType");
                String communityId = json.getString("communityId");
                String authStr = json.getString("authStr");
                String topics = json.getString("topics");
                String userPostFlag = json.getString("userPostFlag");
                App.getInstance().setMemberType(memberType);
                App.getInstance().setManagerCommnityId(communityId);
                App.getInstance().setAuthStr(authStr);
                App.getInstance().setUserPostFlag(userPostFlag);
                Type type = new TypeToken<List<CommunityDetailsBean>>() {
                }.getType();
                List<CommunityDetailsBean> list = GSONUtils.parseJson(type, topics);
                System.out.println("201608011949----" + type);
                return list;
            }
        });
    }

    /**
     * Recommended-topic feed with the same parameters and App updates as
     * getCommunityDetailListMonkey.
     */
    public void getCommunityRecommendList(Handler handler, int pageNum, int pageCount, String communityId, String lastTopicId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageNumber", String.valueOf(pageNum));
        jsonRequest.put("pageSize", String.valueOf(pageCount));
        jsonRequest.put("id", communityId);
        jsonRequest.put("lastTopicId", lastTopicId);


        String url = "community/getrecommend";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                SoutUtil.sout("---result===" + result);
                JSONObject json = new JSONObject(result.getString("resultCode"));
                String memberType = json.getString("memberType");
                String communityId = json.getString("communityId");
                String authStr = json.getString("authStr");
                String topics = json.getString("topics");
                String userPostFlag = json.getString("userPostFlag");
                App.getInstance().setMemberType(memberType);
                App.getInstance().setManagerCommnityId(communityId);
                App.getInstance().setAuthStr(authStr);
                App.getInstance().setUserPostFlag(userPostFlag);
                Type type = new TypeToken<List<CommunityDetailsBean>>() {
                }.getType();
                List<CommunityDetailsBean> list = GSONUtils.parseJson(type, topics);
                return list;
            }
        });
    }

    /**
     * Friend-circle feed. Only userPostFlag is stored in App, leaving memberType, the managed
     * community id and authStr as the last community feed set them.
     */
    public void getGroupCircleFriendList(Handler handler, int pageNum, int pageCount, String accountId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);
        jsonRequest.put("pageNumber", String.valueOf(pageNum));
        jsonRequest.put("pageSize", String.valueOf(pageCount));


        String url = NetworkConstants.API_URL3 + "topic/friendTopics";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                SoutUtil.sout("---result===" + result);
                JSONObject json = new JSONObject(result.getString("resultCode"));
                String topics = json.getString("topics");
                String userPostFlag = json.getString("userPostFlag");
                App.getInstance().setUserPostFlag(userPostFlag);
                Type type = new TypeToken<List<CommunityDetailsBean>>() {
                }.getType();
                List<CommunityDetailsBean> list = GSONUtils.parseJson(type, topics);
                return list;
            }
        });
    }

    /**
     * Returns a user's community topics. resultCode is parsed directly as the topic list, with no
     * wrapper object.
     */
    public void getPersonalCommunityList(Handler handler, int pageNum, int pageCount, String uid, String type) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageNumber", String.valueOf(pageNum));
        jsonRequest.put("pageSize", String.valueOf(pageCount));
        jsonRequest.put("uid", uid);
        jsonRequest.put("type", type);

        String url = NetworkConstants.API_URL3 + "community/usercommunity";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                SoutUtil.sout("---result===" + result);
                Type type = new TypeToken<List<CommunityDetailsBean>>() {
                }.getType();
                List<CommunityDetailsBean> list = GSONUtils.parseJson(type,
                        result.getString("resultCode"));
                return list;
            }
        });
    }

    /**
     * Sends only uid, with no token, and returns the resultCode text.
     */
    public void getCommunityPersonalInfo(Handler handler, String uid) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("uid", uid);

        String url = NetworkConstants.API_URL3 + "community/usercommunityinfo";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                SoutUtil.sout("---result===" + result);
                return result.getString("resultCode");
            }
        });
    }

    /**
     * Likes a topic or a reply, depending on type, and returns the new count from resultCode.num
     * as a string.
     */
    public void praise(Handler handler, String id, String type) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }
        jsonRequest.put("token", token);
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("id", id);
        jsonRequest.put("type", type);

        String url = NetworkConstants.API_URL3 + "topic/praise";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject json = result.getJSONObject("resultCode");
                String str = json.getString("num");
                return str;
            }
        });
    }

    /**
     * Uses the guest-token guard and returns resultCode.forwardNum. A missing key throws.
     */
    public void getForwardNum(Handler handler, String id) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }
        jsonRequest.put("token", token);
        jsonRequest.put("topicId", id);

        String url = NetworkConstants.API_URL3 + "topic/getForwardNumByTopicId";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String str = result.getJSONObject("resultCode").getString("forwardNum");
                return str;
            }
        });
    }

    /**
     * Returns resultCode.readNum as a string, using the guest-token guard.
     */
    public void getReadNumByTopicId(Handler handler, String topicId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }
        jsonRequest.put("token", token);
        jsonRequest.put("topicId", topicId);

        String url = NetworkConstants.API_URL3 + "topic/getReadNumByTopicId";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                System.out.println("201608031725-----" + result.getJSONObject("resultCode"));
                System.out.println("201608031726-----" + result.getJSONObject("resultCode").getString("readNum"));
                String str = result.getJSONObject("resultCode").getString("readNum");
                return str;
            }
        });
    }

    /**
     * Returns the liker nickname string from resultCode. The key nikenames is spelled exactly as
     * the server sends it.
     */
    public void praiseUser(Handler handler, String id) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("id", id);

        String url = NetworkConstants.API_URL3 + "praise/praisenicknames";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject json = result.getJSONObject("resultCode");
                String nikenames = json.getString("nikenames");

                return nikenames;
            }
        });
    }

    /**
     * Posts a reply to a topic, addressed to touid, and parses the reply list that comes back in
     * resultCode as CommentBean items.
     */
    public void comment(Handler handler, String topicid, String content, String touid) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(5);
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("source", "android");
        jsonRequest.put("topicid", topicid);
        jsonRequest.put("content", content);
        jsonRequest.put("touid", touid);

        String url = NetworkConstants.API_URL3 + "reply/add";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<CommentBean>>() {
                }.getType();
                List<CommentBean> list = GSONUtils.parseJson(
                        type, json);

                return list;
            }
        });
    }

    /**
     * Reads a page of replies for the topic id as CommentBean items. Page size precedes page
     * number.
     */
    public void commentList(Handler handler, String id, int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(5);
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("source", "android");
        jsonRequest.put("id", id);
        jsonRequest.put("pageSize", "" + pageSize);
        jsonRequest.put("pageNumber", "" + pageNumber);


        String url = NetworkConstants.API_URL3 + "reply/getreplies";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<CommentBean>>() {
                }.getType();
                List<CommentBean> list = GSONUtils.parseJson(
                        type, json);
                return list;
            }
        });
    }

    /**
     * Reports a topic within a community and returns true. See ReportAttention for the variant
     * that returns the response.
     */
    public void report(Handler handler, String topicId, String communityId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("source", "android");
        jsonRequest.put("topicId", topicId);
        jsonRequest.put("communityId", communityId);

        String url = NetworkConstants.API_URL3 + "report/add";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return true;
            }
        });
    }

    /**
     * Success and failure codes come from the caller. The money value is read through
     * optJSONObject, so resultCode must be an object; optString then yields "" when money is
     * absent.
     */
    public void getPaketMoney(Handler handler, String sign, int success, int failed) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(1);
        jsonRequest.put("sign", sign);

        String url = "packet/getpeach";
        NetRequest request = new NetRequest(handler, url, jsonRequest, success, failed);
        request.post(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result.optJSONObject("resultCode").optString("money");
            }
        });
    }

    /**
     * resultCode is rebuilt as an object and its isOk member is returned as a string. A missing
     * isOk throws.
     */
    public void getOk(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());


        String url = "packet/getOk";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String resultcode=result.getString("resultCode");
                JSONObject json = new JSONObject(resultcode);
                String isOk = json.getString("isOk");
                SoutUtil.sout("1234567890123-----" + isOk);

                return isOk;

            }
        });
    }

    /**
     * Returns the community introduction as a CommunityIntroBean list.
     */
    public void getCommunityIntro(Handler handler, String communityId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("communityId", communityId);

        String url = NetworkConstants.API_URL3 + "community/getcommunityintroduce";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<CommunityIntroBean>>() {
                }.getType();

                List<CommunityIntroBean> list = GSONUtils.parseJson(type, json);
                return list;
            }
        });
    }

    /**
     * Searches topics by nickname keyword. The value returned is the CommunityDetailsBean list, so
     * results render with the same bean as the feeds.
     */
    public void SearchTopicByNick(Handler handler, String keyword, int pageNumber, int pageSize) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("keyword", keyword);
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));

        String url = NetworkConstants.API_URL3 + "search/searchnickname";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                Type type1 = new TypeToken<List<CommunityDetailsBean>>() {
                }.getType();
                List<CommunityDetailsBean> list1 = GSONUtils.parseJson(type1, json);
                Type type = new TypeToken<List<TopicSearchBean>>() {
                }.getType();
                List<TopicSearchBean> list = GSONUtils.parseJson(type, json);
                return list1;
            }
        });
    }


    /**
     * Deletes the user's own topic through topic/deltopic. deletePost calls op/topic/deltopic, the
     * op path family that the next several methods use.
     */
    public void deleteTopic(Handler handler, String id) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicid", id);

        String url = NetworkConstants.API_URL3 + "topic/deltopic";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return null;
            }
        });
    }

    /**
     * Deletes a topic through the op path with the same topicid key, returning null.
     */
    public void deletePost(Handler handler, String id) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicid", id);

        String url = NetworkConstants.API_URL3 + "op/topic/deltopic";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;
            }
        });
    }

    /**
     * Pins a topic through op/topic/tobeTop, and only the outcome code is reported.
     */
    public void TopicToTop(Handler handler, String id) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicid", id);

        String url = NetworkConstants.API_URL3 + "op/topic/tobeTop";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;
            }
        });
    }

    /**
     * Calls op/topic/nospeeking for the topic's id, returning null.
     */
    public void noSpeak(Handler handler, String id) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicid", id);

        String url = NetworkConstants.API_URL3 + "op/topic/nospeeking";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;
            }
        });
    }


    /**
     * Calls op/topic/accountBlocked for the given topic id, returning null.
     */
    public void closeNum(Handler handler, String id) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicid", id);

        String url = NetworkConstants.API_URL3 + "op/topic/accountBlocked";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;
            }
        });
    }


    /**
     * Labels a topic, always with label "1", so the label cannot be chosen by the caller.
     */
    public void addLable(Handler handler, String id) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicid", id);
        jsonRequest.put("label", "1");

        String url = NetworkConstants.API_URL3 + "op/topic/tobeLabel";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;
            }
        });
    }

    /**
     * Sends a fixed type "1" to credit/solvetosay. accountUnblocking does the same against
     * credit/unlockaccount.
     */
    public void wordUnblocking(Handler handler) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("type", "1");

        String url = NetworkConstants.API_URL3 + "credit/solvetosay";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;
            }
        });
    }

    /**
     * The account counterpart of wordUnblocking, also with a fixed type "1".
     */
    public void accountUnblocking(Handler handler) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("type", "1");

        String url = NetworkConstants.API_URL3 + "credit/unlockaccount";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;
            }
        });
    }

    /**
     * Deletes a reply by id and returns the server's message text instead of resultCode.
     */
    public void deleteReply(Handler handler, String id) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("id", id);
        String url = NetworkConstants.API_URL3 + "reply/delreply";
        SoutUtil.sout("---delReply===url=" + url + "; =id==" + id);
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String message = result.getString("message");
                return message;
            }
        });
    }

    /**
     * Sends only the sign value to packet/addpeach and returns null.
     */
    public void addMoney2RedPacket(Handler handler, String sign) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("sign", sign);
        String url = "packet/addpeach";

        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;

            }
        });
    }

    /**
     * The int topic id is sent as text, for example 15 becomes "15", and the resultCode object is
     * mapped to a ShareBean.
     */
    public void getShareContent(Handler handler, int topicId, String communityId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicId", String.valueOf(topicId));
        jsonRequest.put("communityId", communityId);

        String url = NetworkConstants.API_URL3 + "topic/sharetopic";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<ShareBean> c = ShareBean.class;
                JSONObject obj = result.getJSONObject("resultCode");
                ShareBean bean = GSONUtils.parseJson(c, obj.toString());
                return bean;
            }
        });
    }

    /**
     * Shares a topic into several communities at once, joining the target ids into one
     * comma-separated value.
     */
    public void shareTopicMore(Handler handler, int topicId, String from_community_id, Set<String> idList,
                               String content) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicId", String.valueOf(topicId));
        jsonRequest.put("from_community_id", from_community_id);
        jsonRequest.put("content", content);
        String ids = "";
        // An empty set sends no to_community_ids key. For example {"3","8"} becomes "3,8," and is
        // then cut to "3,8". The order follows the set's iteration order.
        if (idList.size() != 0) {
            for (String id : idList) {
                ids += id + ",";
            }
            ids = ids.substring(0, ids.lastIndexOf(","));
            jsonRequest.put("to_community_ids", ids);
        }
        SoutUtil.sout("----转发社区id===" + ids);


        String url = NetworkConstants.API_URL3 + "topic/saveshare";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Returns true only when code is exactly 10000. Any other code yields false, while
                // getInt throws when code is missing.
                return result.getInt("code") == 10000 ? true : false;
            }
        });
    }

    /**
     * Posts the city name with paging and parses CompanyJobBean items from resultCode.
     */
    public void getJobList(Handler handler, int pageNum, int pageCount, String cityName) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageNumber", String.valueOf(pageNum));
        jsonRequest.put("pageSize", String.valueOf(pageCount));
        jsonRequest.put("cityName", cityName);

        String url = NetworkConstants.API_URL + "companyJob/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<CompanyJobBean>>() {
                }.getType();
                List<CompanyJobBean> list = GSONUtils.parseJson(type,
                        json);

                return list;
            }
        });
    }

    /**
     * Sends the company id as text and parses a CompanyJobDetailBean.
     */
    public void getJobDetail(Handler handler, int compId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("compId", String.valueOf(compId));

        String url = NetworkConstants.API_URL + "companyJob/findCompJobDetail";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                Class<CompanyJobDetailBean> c = CompanyJobDetailBean.class;
                String json = result.getString("resultCode");
                CompanyJobDetailBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }


    /**
     * city, country and province must be non-null, because each is dereferenced for both its name
     * and its id. The country values travel under the keys country and countryId.
     */
    public void updateUserInformation(Handler handler, String nickName, String fileAvatar,
                                      String sex, RegionBean city, RegionBean country, RegionBean province) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("nickname", nickName);
        jsonRequest.put("headPic", fileAvatar);
        jsonRequest.put("sex", sex);
        jsonRequest.put("city", city.getRegionName());
        jsonRequest.put("cityId", city.getRegionId());
        jsonRequest.put("country", country.getRegionName());
        jsonRequest.put("countryId", country.getRegionId());
        jsonRequest.put("province", province.getRegionName());
        jsonRequest.put("provinceId", province.getRegionId());

        String url = NetworkConstants.API_URL + "user/update";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                JSONObject resultCode = result.optJSONObject("resultCode");

                return resultCode;
            }
        });
    }


    /**
     * Sends no token. areaName goes under the key city, so the listing is filtered by that value.
     */
    public void getRentHouseList(Handler handler, int pageNumber, int pageCount, String areaName) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);

        jsonRequest.put("pageSize", String.valueOf(pageCount));
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("city", areaName);


        String url = NetworkConstants.API_URL + "renthouse/gethouses";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<RentHouseBean>>() {
                }.getType();
                List<RentHouseBean> list = GSONUtils.parseJson(type,
                        json);

                return list;
            }
        });
    }


    /**
     * Reads one rental by id as text and parses a RentHouseDetailBean.
     */
    public void getRentHouseDetail(Handler handler, int houseId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);

        jsonRequest.put("id", String.valueOf(houseId));

        String url = NetworkConstants.API_URL + "renthouse/detail";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                Class<RentHouseDetailBean> c = RentHouseDetailBean.class;
                String json = result.getString("resultCode");
                RentHouseDetailBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }


    /**
     * Publishes a rental from a filled RentHouseDetailBean. Price and identity are sent as text,
     * and the community name comes from getCommnuityName.
     */
    public void sendRentInfo(Handler handler, RentHouseDetailBean house) {
        String paths = "";
        HashMap<String, String> jsonRequest = new HashMap<String, String>(4);

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("title", house.getTitle());
        jsonRequest.put("communityName", house.getCommnuityName());
        jsonRequest.put("price", String.valueOf(house.getPrice()));
        jsonRequest.put("content", house.getContent());
        jsonRequest.put("contactName", house.getContactName());
        jsonRequest.put("mobile", house.getMobile());
        jsonRequest.put("identity", String.valueOf(house.getIdentity()));

        String url = NetworkConstants.API_URL + "renthouse/releasehouse";
        // getPic must not return null. Its entries are joined like the topic images, so
        // ["p1","p2"] becomes "p1,p2", and with no pictures the pics key is left out.
        if (house.getPic().size() != 0) {
            for (int i = 0; i < house.getPic().size(); i++) {
                paths += house.getPic().get(i) + ",";
            }
            paths = paths.substring(0, paths.lastIndexOf(","));
            SoutUtil.sout("-----图片拼接===" + paths);
            jsonRequest.put("pics", paths);
        }

        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result;
            }
        });
    }



    /**
     * Looks a user up by accountId and returns the resultCode object, or null when it is absent.
     */
    public void getUserInfo(Handler handler, String accountId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);

        String url = NetworkConstants.API_URL + "user/getuserinfo";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                SoutUtil.sout("--result====" + result);
                JSONObject object = result.optJSONObject("resultCode");
                return object;
            }
        });
    }

    /**
     * Sends both accountId and uid to the same endpoint as getUserInfo and returns the same shape.
     */
    public void getUserInfo2(Handler handler, String accountId, String uId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);
        jsonRequest.put("uid", uId);

        String url = NetworkConstants.API_URL + "user/getuserinfo";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                SoutUtil.sout("--result====" + result);
                JSONObject object = result.optJSONObject("resultCode");


                return object;
            }
        });
    }

    /**
     * Adds a product with a quantity string. Like addNowOrder, it attaches the App's current share
     * flag.
     */
    public void addToCart(Handler handler, String productId, String num) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("productId", productId);
        jsonRequest.put("num", num);
        jsonRequest.put("isShare",String.valueOf(App.getInstance().getIsShare()));

        String url = NetworkConstants.API_URL5 + "cart/add";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");

                return json;
            }
        });
    }

    /**
     * Returns the resultCode text of order/getCommonAddress without parsing.
     */
    public void getCommonAddress(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.API_URL5 + "order/getCommonAddress";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");

                return json;
            }
        });
    }


    public void queryCartList(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        String url = NetworkConstants.API_URL5 + "cart/list";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Type type = new TypeToken<List<GoodsOrderBean>>() {
                }.getType();
                // cart/list answers store groups (see queryCartListTwo); this list holds the goods
                // of every group's productList.
                List<GoodsOrderBean> list = new ArrayList<GoodsOrderBean>();
                // For example, groups [{productList:[a,b]}, {productList:[c]}] produce [a, b, c].
                // Every group must carry productList, or getString throws and the callback fails.
                JSONArray groups = result.getJSONArray("resultCode");
                for (int i = 0; i < groups.length(); i++) {
                    List<GoodsOrderBean> goods = GSONUtils.parseJson(type, groups.getJSONObject(i).getString("productList"));
                    list.addAll(goods);
                }
                return list;
            }
        });
    }
    /**
     * Keeps the grouping that queryCartList flattens, parsing resultCode directly as
     * CartGoodsOrderBean items.
     */
    public void queryCartListTwo(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        String url = NetworkConstants.API_URL5 + "cart/list";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Type type = new TypeToken<List<CartGoodsOrderBean>>() {
                }.getType();
                List<CartGoodsOrderBean> list = GSONUtils.parseJson(type, result.getString("resultCode"));
                return list;
            }
        });
    }


    /**
     * Removes cart entries by the cartIds string as given and returns the resultCode text.
     */
    public void deleteCartItem(Handler handler, String cartIds) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("cartIds", cartIds);
        String url = NetworkConstants.API_URL5 + "cart/del";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                return json;
            }
        });
    }

    /**
     * Sends the mobile number under the key uname. resultCode must be an object, and the nonce is
     * "" when the key is absent.
     */
    public void getNonce(Handler handler, String mobile) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("uname", mobile);
        String url = "public/getnonce";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.optJSONObject("resultCode").optString("nonce");

            }
        });
    }
    /**
     * Same request and parsing as getNonce. The caller picks the result codes, so two nonce
     * requests on one Handler can be told apart.
     */
    public void getNonce1(Handler handler, String mobile, int success, int failed    ) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("uname", mobile);
        String url = "public/getnonce";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, success, failed);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.optJSONObject("resultCode").optString("nonce");

            }
        });
    }

    /**
     * Logs in with a sign value and stores the returned token in App before returning it. Every
     * later call that reads App.getToken then sends the new token.
     */
    public void getVerifylogin(Handler handler, String sign) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("sign", sign);
        String url = "user/verifylogin";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // optString gives "" when token is absent, so such a reply stores an empty token,
                // which the guest-token guards elsewhere treat as not logged in.
                App.getInstance().setToken(result.optJSONObject("resultCode").optString("token"));
                return result.optJSONObject("resultCode").optString("token");

            }
        });
    }

    /**
     * The path parameter is sent under the key pics. The money value is passed as text, exactly as
     * the caller formatted it.
     */
    public void applyForRefund(Handler handler, String orderDetailId, String refundType, String refundReason,
                               String refundMoney, String remark, String path) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("orderDetailId", orderDetailId);
        jsonRequest.put("refundType", refundType);
        jsonRequest.put("refundReason", refundReason);
        jsonRequest.put("refundMoney", refundMoney);
        jsonRequest.put("remark", remark);
        jsonRequest.put("pics", path);

        String url = NetworkConstants.API_URL5 + "order/toRefund";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result.optJSONObject("resultCode");
            }
        });
    }

    /**
     * POSTs the refund id to delete it and returns the resultCode object, or null when absent.
     */
    public void delRefund(Handler handler, String refundId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("refundId", refundId);
        String url = NetworkConstants.API_URL5 + "order/delRefund";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result.optJSONObject("resultCode");
            }
        });
    }

    /**
     * Deletes an order with a GET, unlike delRefund's POST, and returns the resultCode object.
     */
    public void delOrder(Handler handler, String orderId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("orderId", orderId);
        String url = NetworkConstants.API_URL5 + "order/del";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result.optJSONObject("resultCode");
            }
        });
    }


    /**
     * Sends the refund id to order/updateRefundState and returns the resultCode object, or null
     * when absent.
     */
    public void updateRefundState(Handler handler, String refundId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("refundId", refundId);
        String url = NetworkConstants.API_URL5 + "order/updateRefundState";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result.optJSONObject("resultCode");
            }
        });
    }

    /**
     * Parses a single refund into UpdateRefundBean.
     */
    public void getReFundDetail(Handler handler, String refundId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("refundId", refundId);

        String url = NetworkConstants.API_URL5 + "order/getReFundDetail";
        NetRequest request = new NetRequest(handler, url, jsonRequest,
                1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                Class<UpdateRefundBean> c = UpdateRefundBean.class;
                String json = result.getString("resultCode");

                UpdateRefundBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }

    /**
     * Pages through refunds with pageNumber before pageSize and parses MyRefundBean items.
     */
    public void getReFundList(Handler handler, int pageNumber, int pageSize) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));

        String url = NetworkConstants.API_URL5 + "order/getReFundList";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest,
                1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                Type type = new TypeToken<List<MyRefundBean>>() {
                }.getType();
                List<MyRefundBean> list = GSONUtils.parseJson(type, json);

                return list;
            }
        });
    }


    /**
     * Parses the per-status order counts into NoOrderNumBean.
     */
    public void getOrdernum(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        String url = NetworkConstants.API_URL5 + "order/getNum";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<NoOrderNumBean> c = NoOrderNumBean.class;
                String json = result.getString("resultCode");
                NoOrderNumBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }


    /**
     * Returns the whole response as text, so the receiver reads the rule URL from it.
     */
    public void getPlayRule(Handler handler) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.API_URL3 + "index/getplayruleurl";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.toString();
            }
        });
    }

    /**
     * Records a read of a topic, with deviceId so guests can be counted, and returns null.
     */
    public void readtopic(Handler handler, String id, String deviceId) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicid", id);
        jsonRequest.put("deviceId", deviceId);

        String url = NetworkConstants.API_URL3 + "topic/readtopic";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;
            }
        });
    }

    /**
     * Starts a live room through TVNetRequest, a separate helper from NetRequest, and returns the
     * whole response object.
     */
    public void myLiving(Handler handler, String title, String details, String pic) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("title", title);
        jsonRequest.put("details", details);
        jsonRequest.put("pic", pic);

        String url = "liveroom/start";

        TVNetRequest tvRequest = new TVNetRequest(handler, url, jsonRequest, 1, 2);

        tvRequest.post(new TVNetRequest.TvNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result;
            }
        });

    }


    /**
     * Parses the user's own room info into LiveRoomStartBean.
     */
    public void myLiveRoomInfo(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());

        String url = "liveroom/roominfo";

        TVNetRequest tvRequest = new TVNetRequest(handler, url, jsonRequest, 1, 2);

        tvRequest.post(new TVNetRequest.TvNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<LiveRoomStartBean> c = LiveRoomStartBean.class;
                String json = result.getString("resultCode");
                LiveRoomStartBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });

    }

    /**
     * Updates one room field as a key/value pair, with way fixed at "0", and returns the whole
     * response.
     */
    public void myUpdateinfo(Handler handler, String id, String key, String value) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("id", id);
        jsonRequest.put("key", key);
        jsonRequest.put("value", value);
        jsonRequest.put("way", "0");
        String url = "liveroom/updateinfo";

        TVNetRequest tvRequest = new TVNetRequest(handler, url, jsonRequest, 1, 2);

        tvRequest.post(new TVNetRequest.TvNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result;
            }
        });
    }

    /**
     * Lists live rooms without a token, so guests can browse them, and parses LiveRoomListBean
     * items.
     */
    public void myLivingList(Handler handler, int pageNumber, int pageSize) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize",String.valueOf( pageSize));

        String url = "liveroom/list";
        TVNetRequest tvRequest = new TVNetRequest(handler, url, jsonRequest, 1, 2);

        tvRequest.post(new TVNetRequest.TvNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                Type type = new TypeToken<List<LiveRoomListBean>>() {
                }.getType();
                List<LiveRoomListBean> list = GSONUtils.parseJson(type, json);
                return list;
            }
        });
    }

    /**
     * Sends the room id under the key id, with no token, and parses a LiveRoomViewBean.
     */
    public void myLivingView(Handler handler, String roomId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("id",roomId );

        String url = "liveroom/view";
        TVNetRequest tvRequest = new TVNetRequest(handler, url, jsonRequest, 1, 2);

        tvRequest.post(new TVNetRequest.TvNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                Class<LiveRoomViewBean> c = LiveRoomViewBean.class;
                String json = result.getString("resultCode");
                LiveRoomViewBean bean= GSONUtils.parseJson(c, json);

                return bean;
            }
        });
    }

    /**
     * Ends the room with the given id and returns true without reading the response.
     */
    public void endLive(Handler handler, String id) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("id",id );

        String url = "liveroom/end";

        TVNetRequest netRequest = new TVNetRequest(
                handler, url, jsonRequest, 1, 2);
        netRequest.post(new TVNetRequest.TvNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return true;
            }
        });
    }

    /**
     * Reads the gift catalogue and, as a side effect, stores the user's peach balance in App.
     */
    public void queryGift(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        String url = NetworkConstants.API_URL6 + "gift/getGift";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                // Both giftList and peachNum are read before setPeachNum runs, so a reply missing
                // either one leaves the stored balance unchanged.
                JSONObject json = new JSONObject(result.getString("resultCode"));
                String giftList = json.getString("giftList");
                String peachNum=json.getString("peachNum");

                App.getInstance().setPeachNum(peachNum);

                Type type = new TypeToken<List<Gift>>() {
                }.getType();
                List<Gift> list = GSONUtils.parseJson(type, giftList);
                return list;
            }
        });
    }
    /**
     * Sends a gift to a room. giftNum is passed as the caller formatted it, and the resultCode
     * object is returned.
     */
    public void sendGift(Handler handler, String liveRoomId, String giftId, String giftNum) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("liveRoomId", liveRoomId);
        jsonRequest.put("giftId", giftId);
        jsonRequest.put("giftNum", giftNum);

        String url = NetworkConstants.API_URL6 + "gift/addGift";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.optJSONObject("resultCode");

            }
        });

    }

    /**
     * Returns the resultCode object of the Alipay recharge endpoint. weChatBack is the same call
     * for the WeChat endpoint.
     */
    public void alipayBack(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.API_URL6 + "cbrecharge/alicbrecharge";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.optJSONObject("resultCode");

            }
        });

    }

    /**
     * Same shape as alipayBack against cbrecharge/wxcbrecharge.
     */
    public void weChatBack(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.API_URL6 + "cbrecharge/wxcbrecharge";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.optJSONObject("resultCode");

            }
        });

    }

    /**
     * Follows or unfollows a live room on the API_URL6 host. attentionCommunity calls a relative
     * attention/add path through CommunityNetRequest for communities instead.
     */
    public void attentionIng(Handler handler, String liveroomId, String type) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("liveroomId", liveroomId);
        jsonRequest.put("type", type);

        String url = NetworkConstants.API_URL6 + "attention/add";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.optJSONObject("resultCode");

            }
        });

    }

    /**
     * Reports a live room with the evidence text and returns the resultCode object.
     */
    public void reportTV(Handler handler, String liveroomId, String evidence) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("liveroomId", liveroomId);
        jsonRequest.put("evidence", evidence);

        String url = NetworkConstants.API_URL6 + "tvreport/addTVReport";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.optJSONObject("resultCode");

            }
        });

    }

    /**
     * Starts a recharge for payType and money and returns the whole response as text.
     */
    public void recharge(Handler handler, String payType,String money) {

        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("payType", payType);
        jsonRequest.put("money", money);

        String url = NetworkConstants.API_URL6 + "recharge /addrecharge";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return result.toString();
            }
        });

    }

    /**
     * Paging values arrive already as strings here, unlike most list methods, and the reply is
     * parsed into one IngshopBean.
     */
    public void liveroomProducts(Handler handler, String id, String pageNumber, String pageSize) {

        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("id", id);
        jsonRequest.put("pageNumber", pageNumber);
        jsonRequest.put("pageSize", pageSize);

        String url = NetworkConstants.API_URL6 + "liveroom/products";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<IngshopBean> c = IngshopBean.class;
                String json = result.getString("resultCode");
                IngshopBean bean = GSONUtils.parseJson(c, json);
                return bean;

            }
        });

    }

    /**
     * Reads whether the user may broadcast and stores that flag in App before returning the same
     * string.
     */
    public void liveroomAccess(Handler handler) {

        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.API_URL6 + "liveroom/access";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject json = new JSONObject(result.getString("resultCode"));
                String isBroadcast = json.getString("isBroadcast");
                App.getInstance().setIsBroadcast(isBroadcast);
                return isBroadcast;

            }
        });

    }


    /**
     * Bypasses the request helpers and queues a Volley StringRequest on App's shared RequestQueue.
     * Outcomes reach the Handler only through sendMessage.
     */
    public void addSignUp(final Handler handler, String sign) {
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        final HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("sign", sign);

        String url = NetworkConstants.API_URL3 + "signup/add";

        // Method 1 is POST in Volley's numbering. The parameters go in the form body through the
        // getParams override below rather than in the URL.
        StringRequest request = new StringRequest(
                1, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        JSONObject response = null;
                        try {
                            response = new JSONObject(result);
                            // isNull is true both when code is absent and when it is JSON null, so
                            // no message is sent then. A body that is not JSON only prints a stack
                            // trace.
                            if (response != null && !response.isNull("code")) {
                                String code = response.optString("code");
                                String message = response.optString("message");
                                // The code "10000" posts code 4, "20001" posts 6, and "30000"
                                // posts the server message with code 7. Any other code posts
                                // nothing.
                                if ("10000".equals(code)) {
                                    sendMessage(null, handler, 4);
                                } else if ("20001".equals(code)) {
                                    sendMessage(null, handler, 6);
                                } else if ("30000".equals(code)) {
                                    sendMessage(message, handler, 7);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }

                }) {
            // Returns the final map captured above, so the form body holds exactly the sign value.
            @Override
            protected Map<String, String> getParams() {
                return jsonRequest;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Likes an advertisement with the guest-token guard, sending deviceId as well, and returns the
     * resultCode object.
     */
    public void advertisingLike(Handler handler, String aid, String deviceId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }
        jsonRequest.put("token", token);
        jsonRequest.put("aid", aid);
        jsonRequest.put("deviceId", deviceId);

        String url = "advertising/like";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                return result.optJSONObject("resultCode");
            }
        });
    }

    /**
     * Pages through advertising packets for a region with pageNumber before pageSize, parsing
     * PacketAdvertisingBean items.
     */
    public void myAdvertisingPacket(Handler handler, String regionId, int pageNumber, int pageSize) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }
        jsonRequest.put("token", token);
        jsonRequest.put("regionId", regionId);
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));

        String url = "packet/myadvertising";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest,
                1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Type type = new TypeToken<List<PacketAdvertisingBean>>() {
                }.getType();
                List<PacketAdvertisingBean> list = GSONUtils.parseJson(type,
                        result.getString("resultCode"));
                return list;
            }
        });
    }

    /**
     * Same bean and parameters as myAdvertisingPacket, against advertising/productad.
     */
    public void myAdvertisingProductad(Handler handler, String regionId, int pageNumber, int pageSize) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        String token = "";
        if (App.getInstance().getToken() != null && App.getInstance().getToken().length() > 0) {
            token = App.getInstance().getToken();
        }
        jsonRequest.put("token", token);
        jsonRequest.put("regionId", regionId);
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));

        String url = "advertising/productad";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest,
                1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                System.out.println("201608291818----"+result.getString("resultCode"));
                Type type = new TypeToken<List<PacketAdvertisingBean>>() {
                }.getType();
                List<PacketAdvertisingBean> list = GSONUtils.parseJson(type,
                        result.getString("resultCode"));
                System.out.println("201608291738-------"+list);
                return list;
            }
        });
    }

    /**
     * Forwards a topic with a fixed isok "1" and returns null, so only the outcome code is
     * reported.
     */
    public void topicForward(Handler handler, String topicId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("topicId", topicId);

        jsonRequest.put("isok", "1");

        String url = NetworkConstants.API_URL3 + "topic/forward";
        CommunityNetRequest request = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        request.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                return null;
            }
        });
    }

    /**
     * Parses the trade personal summary into TradePersonalBean.
     */
    public void getTradePersonal(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());

        String url = "trade/personal";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                Class<TradePersonalBean> c = TradePersonalBean.class;
                String json = result.getString("resultCode");

                TradePersonalBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }

    /**
     * Fetches the store and product data for an immediate purchase of the given ids and
     * quantities. JsonUtil.getForthWithBuyShop builds the bean from the resultCode object.
     */
    public void forthwithBuy(Handler handler, String productIds, String nums, String isShares) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("productIds", productIds);
        jsonRequest.put("nums", nums);
        jsonRequest.put("isShares", isShares);


        String url = NetworkConstants.API_URL5 + "order/getStoreProduct";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                System.out.println("201608292056------"+result.optJSONObject("resultCode"));
                // optJSONObject passes null to the JsonUtil helper when resultCode is missing or
                // not an object.
                ForthwithBuyShopBean forthWithBuyShop = JsonUtil.getForthWithBuyShop(result.optJSONObject("resultCode"));


                return forthWithBuyShop;
            }
        });
    }

    /**
     * Parses community adverts into a single CommunityAdvertsBean.
     */
    public void communityAdverts(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>(5);
        jsonRequest.put("token", App.getInstance().getToken());

        String url = NetworkConstants.API_URL3 + "community/adverts";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<CommunityAdvertsBean> c = CommunityAdvertsBean.class;
                String json = result.getString("resultCode");
                CommunityAdvertsBean bean = GSONUtils.parseJson(c, json);
                return bean;
            }
        });
    }

    /**
     * resultCode is rebuilt as an object and its Num member, with a capital N, is returned as a
     * string.
     */
    public void shopCartNum(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        jsonRequest.put("token", App.getInstance().getToken());


        String url = NetworkConstants.API_URL5 + "cart/num";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                JSONObject json = new JSONObject(result.getString("resultCode"));
                String Num = json.getString("Num");
                return Num;

            }
        });
    }

    /**
     * Java overload resolution picks between this and the next method by argument types.
     * constellationList(h, "Leo", "today") reaches constellation/list, while constellationList(h,
     * 1, "x") reaches cartoon/list.
     */
    public void constellationList(Handler handler, String name,String time) {
        HashMap<String, String> jsonRequest = new HashMap<>();

        jsonRequest.put("name", name);
        jsonRequest.put("time", time);

        String url = NetworkConstants.API_URL7 + "constellation/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                return json;
            }
        });
    }

    /**
     * Despite its name, this overload requests cartoon/list and parses a CartoonListBean, with the
     * page number sent as text.
     */
    public void constellationList(Handler handler, int pageNow,String name) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("pageNow", String.valueOf(pageNow));
        jsonRequest.put("name", name);


        String url = NetworkConstants.API_URL7 + "cartoon/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<CartoonListBean> c = CartoonListBean.class;
                String json = result.getString("resultCode");

                CartoonListBean bean = GSONUtils.parseJson(c, json);


                return bean;
            }
        });
    }

    /**
     * Reads a cartoon's chapter page into CartoonChapterBean.
     */
    public void getCartoonChapter(Handler handler, int pageNow, String name) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("pageNow", String.valueOf(pageNow));
        jsonRequest.put("name", name);


        String url = NetworkConstants.API_URL7 + "cartoon/getChapter";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<CartoonChapterBean> c = CartoonChapterBean.class;
                String json = result.getString("resultCode");
                CartoonChapterBean bean = GSONUtils.parseJson(c, json);

                return bean;
            }
        });
    }

    /**
     * Reads one chapter's content by id and name into CartoonContentBean.
     */
    public void getCartoonContent(Handler handler, String id, String name) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("id", id);
        jsonRequest.put("name", name);


        String url = NetworkConstants.API_URL7 + "cartoon/getContent";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                Class<CartoonContentBean> c = CartoonContentBean.class;
                String json = result.getString("resultCode");
                CartoonContentBean bean = GSONUtils.parseJson(c, json);

                return bean;
            }
        });
    }

    /**
     * opt is always "1", so this call never uses another operation value. optvalue is passed as
     * the caller gives it.
     */
    public void setChatRoomAdmin(Handler handler, String roomid, String createaccid, String targetaccids,String optvalue) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("roomid", roomid);
        jsonRequest.put("createaccid", createaccid);
        jsonRequest.put("targetaccids", targetaccids);
        jsonRequest.put("opt", "1");
        jsonRequest.put("optvalue", optvalue);

        String url = NetworkConstants.API_URL6 + "chatroom/setChatRoomAdmin";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");


                return json;
            }
        });
    }

    /**
     * muteDuration is always sent as "3600", so callers cannot choose a different duration.
     */
    public void setTemMute(Handler handler, String roomid, String createaccid, String targetaccids) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("roomid", roomid);
        jsonRequest.put("createaccid", createaccid);
        jsonRequest.put("targetaccids", targetaccids);
        jsonRequest.put("muteDuration","3600" );

        String url = NetworkConstants.API_URL6 + "chatroom/setTemMute";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");


                return json;
            }
        });
    }

    /**
     * Returns the resultCode text for whether useraccid is an admin of the room.
     */
    public void isAdmin(Handler handler, String roomid, String useraccid) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("roomid", roomid);
        jsonRequest.put("useraccid", useraccid);


        String url = NetworkConstants.API_URL6 + "chatroom/isAdmin";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");

                return json;
            }
        });
    }

    /**
     * Sends the page values pno and ps as strings and returns the resultCode text unparsed.
     */
    public void wxList(Handler handler, String pno,String ps) {

        HashMap<String, String> jsonRequest = new HashMap<>();

            jsonRequest.put("pno", pno);
            jsonRequest.put("ps", ps);

        String url = NetworkConstants.API_URL7 + "wx/list";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");


                return json;
            }
        });
    }

    /**
     * Returns the weather resultCode as text for the given city.
     */
    public void weatherList(Handler handler, String city) {
        HashMap<String, String> jsonRequest = new HashMap<>();

            jsonRequest.put("city", city);
        String url = NetworkConstants.API_URL7 + "weather/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");

                return json;
            }
        });
    }

    /**
     * resultCode holds a paging wrapper, and only its elements member is parsed into
     * EvaluateListBean items.
     */
    public void getEvaluateList(Handler handler, int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("pageSize", ""+pageSize);
        jsonRequest.put("pageNumber", ""+pageNumber);


        String url = NetworkConstants.API_URL5 + "evaluate/list";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                System.out.println("201608240819------"+HomeModule.this.resultCode);
                // toString on a String returns the same text, so this rebuilds the wrapper object
                // from resultCode and pulls elements out as JSON text for Gson.
                String elements = new JSONObject(json.toString()).getString("elements");
                Type type = new TypeToken<List<EvaluateListBean>>() {
                }.getType();
                List<EvaluateListBean> list = GSONUtils.parseJson(type,
                        elements);
                return list;
            }
        });
    }
    /**
     * Sends an empty token on purpose, so product reviews load the same way for guests. It unwraps
     * elements just like getEvaluateList.
     */
    public void getEvaluateProEvaList(Handler handler, String productId , int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<>();

        jsonRequest.put("token", "");
        jsonRequest.put("productId",productId);
        jsonRequest.put("pageSize", ""+pageSize);
        jsonRequest.put("pageNumber", ""+pageNumber);


        String url = NetworkConstants.API_URL5 + "evaluate/ProEvaList";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {

                String json = result.getString("resultCode");
                String elements = new JSONObject(json.toString()).getString("elements");
                Type type = new TypeToken<List<EvaluateListBean>>() {
                }.getType();
                List<EvaluateListBean> list = GSONUtils.parseJson(type,
                        elements);
                return list;
            }
        });
    }
    /**
     * Differs from ReportAttention only by letter case. It posts a product review for an order,
     * with the anonymity flag, to evaluate/toEva and returns the resultCode text.
     */
    public void reportAttention(Handler handler, String orderId, String productId, String content, String isAnonymous) {

        HashMap<String, String> jsonRequest = new HashMap<>();

        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("orderId", orderId);
        jsonRequest.put("productId", productId);
        jsonRequest.put("content", content);
        jsonRequest.put("isAnonymous", isAnonymous);


        String url = NetworkConstants.API_URL5 + "evaluate/toEva";
        NetRequest request = new NetRequest(handler, url, jsonRequest, 1, 2);

        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                System.out.println("201608241413-----"+result.getString("resultCode"));

                return result.getString("resultCode");
            }
        });
    }

    /**
     * Reads the TV plan list with no parameters and parses it into LiveRoomListBean items, the
     * bean myLivingList uses.
     */
    public void tvPlanList(Handler handler) {

        HashMap<String, String> jsonRequest = new HashMap<String, String>();

        String url = "tvPlan/list";

        TVNetRequest tvRequest = new TVNetRequest(handler, url, jsonRequest, 1, 2);

        tvRequest.get(new TVNetRequest.TvNetCallBack() {
            @Override
            public Object onSuccess(JSONObject result) throws JSONException {
                String json = result.getString("resultCode");
                System.out.println("201608241757----"+json);
                Type type = new TypeToken<List<LiveRoomListBean>>() {
                }.getType();
                List<LiveRoomListBean> list = GSONUtils.parseJson(type, json);
                return list;

            }
        });
    }
}
