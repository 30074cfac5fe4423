/*
 * Wraps the user account endpoints: login variants, logout, registration, mobile binding,
 * verification codes, password reset and a few profile lookups. Each method builds a fresh
 * parameter map, picks a path or full URL, and fires one NetRequest or CommunityNetRequest,
 * handing it the caller's Handler. A success callback then runs local work. All login variants
 * funnel into loginResponse, which copies the reply's resultCode fields into UserPrivacyModule and
 * the App singleton. The session token that later calls read from App comes from there.
 */
package hongbao.app.mode;

import android.os.Handler;

import hongbao.app.App;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModule extends VolleyModule {

	/**
	 * Created lazily by getInstance(). The class holds no other instance state, so every method
	 * depends only on its arguments and on App.
	 */
	private static UserModule instance;
	public static final int USER_GETCHECKCODE_FAIELD = 0x211;
	public static final int USER_GETCHECKCODE_SUCCESS = 0x212;

	public static UserModule getInstance() {
		if (instance == null) {
			instance = new UserModule();
		}
		return instance;
	}

	/**
	 * Account and password are stored in App before loginResponse runs, because loginResponse
	 * reads them back from App to persist them. sdhid is sent as deviceId.
	 */
	public void login(final android.os.Handler handler, final String account, final String password, String sdhid) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("uname", account);
		jsonRequest.put("passwd", password);
		jsonRequest.put("deviceId", sdhid);

		String url = NetworkConstants.API_URL + "user/login";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.post(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				App.getInstance().setAccount(account);
				App.getInstance().setPasswd(password);
				loginResponse(jsonObject,handler);
				return null;
			}
		});
	}


	/**
	 * This signed login sets no account or password in App, so loginResponse persists whatever App
	 * already holds from an earlier login.
	 */
	public void loginSDH(final android.os.Handler handler, String sign) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("sign", sign);

		String url = NetworkConstants.API_URL + "user/login";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.post(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				loginResponse(jsonObject,handler);
				return null;
			}
		});
	}

	/**
	 * Sends only pushToken to the same login endpoint; like loginSDH it relies on the account and
	 * password already in App.
	 */
	public void login1(final android.os.Handler handler, String YWtoken) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("pushToken", YWtoken);

		String url = NetworkConstants.API_URL + "user/login";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.post(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				loginResponse(jsonObject,handler);
				return null;
			}
		});
	}
	/**
	 * Sends the current App token. The path is relative, unlike the login calls that prepend
	 * API_URL, and the success callback does nothing locally, so App and UserPrivacyModule keep
	 * their session fields.
	 */
	public void logout(final android.os.Handler handler) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("token", App.getInstance().getToken());

		String url = "user/logout";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.post(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				return null;
			}
		});
	}

	/**
	 * On success only the mobile number is stored in App as the account; the reply body is
	 * ignored.
	 */
	public void register(final android.os.Handler handler, String username, final String mobile, String checkcode, String password, String pushToken) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("uname", username);
		jsonRequest.put("mobile", mobile);
		jsonRequest.put("passwd", password);
		jsonRequest.put("code", checkcode);

		String url = "user/register";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.post(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				App.getInstance().setAccount(mobile);
				return null;
			}
		});
	}


	/**
	 * The sign string is the only parameter, and success changes no local state.
	 */
	public void bindmobile(final android.os.Handler handler, String  sign) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("sign", sign);
		String url = NetworkConstants.API_URL + "user/bindmobile";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.post(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				return null;
			}
		});
	}






	/**
	 * Expects the user record under resultCode. optString gives "" for any missing field, and
	 * optDouble gives NaN for a missing money value.
	 */
	private void loginResponse(JSONObject jsonObject,android.os.Handler handler) {
		JSONObject jsonObject1 = jsonObject.optJSONObject("resultCode");
		String token = jsonObject1.optString("token");
		String id = jsonObject1.optString("id");
		String mobile = jsonObject1.optString("mobile");
		String accountId = jsonObject1.optString("accountId");
		String nickName = jsonObject1.optString("nickName");
		String imgUrl = jsonObject1.optString("imgUrl");
		String type = jsonObject1.optString("type");
		String passwd = jsonObject1.optString("passwd");
		String sex = jsonObject1.optString("sex");
		String grade = jsonObject1.optString("grade");
		String score = jsonObject1.optString("score");
		String city = jsonObject1.optString("city");
		String cityId = jsonObject1.optString("cityId");
		String country = jsonObject1.optString("country");
		String countryId = jsonObject1.optString("countryId");
		String province = jsonObject1.optString("province");
		String provinceId = jsonObject1.optString("provinceId");
		String loginStatue = jsonObject1.optString("loginStatue");
		String roomid = jsonObject1.optString("roomid");
		double money = jsonObject1.optDouble("money");
		String bind = jsonObject1.optString("bind");
		String commnuityNum = jsonObject1.optString("commnuityNum");
		String isBroadcast = jsonObject1.optString("isBroadcast");

		// Account and password come from App, not from the reply, and an empty string fills the
		// sixth slot. bind and loginStatue are written by both save and save1.
		UserPrivacyModule userPrivacyModule = new UserPrivacyModule(handler);
		userPrivacyModule.save(id, App.getInstance().getAccount(), App.getInstance().getPasswd(),
				mobile, accountId, "", nickName, imgUrl, type,
				passwd,money,token,bind,loginStatue,roomid,commnuityNum,isBroadcast);
		userPrivacyModule.save1(sex,grade,score,city,cityId,country,countryId,province,provinceId,bind,loginStatue);
		userPrivacyModule.Load();
		// Token, money and accountId are also cached on App. From there getToken() supplies the
		// token parameter for logout, sellPeach and the profile calls.
		App.getInstance().setToken(token);
		App.getInstance().setMoney(money);
		App.getInstance().accountId = accountId;
	}

	/**
	 * Sent as a GET, so sign travels in the query string. The callback's result is the resultCode
	 * object, or null if it is absent.
	 */
	public void getCheckCode(final android.os.Handler handler, final String sign) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("sign", sign);
		String url = "public/getcode";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.get(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				JSONObject jsonObject1 = jsonObject.optJSONObject("resultCode");
				return jsonObject1;
			}
		});
	}

	/**
	 * Uses the stored session token, and all three values travel in the URL query because this is
	 * a GET.
	 */
	public void sellPeach(final android.os.Handler handler, String peachNum, String code) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("token", App.getInstance().getToken());
		jsonRequest.put("peachNum", peachNum);
		jsonRequest.put("code", code);
		String url = "trade/peach/sell";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.get(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				JSONObject jsonObject1 = jsonObject.optJSONObject("resultCode");
				return jsonObject1;
			}
		});
	}

	public void getSignCode(final android.os.Handler handler, final String mobile) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("mobile", mobile);
		String url = "public/getsigncode";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.get(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				// Yields "" when resultCode has no sign field.
				String sign = jsonObject.optJSONObject("resultCode").optString("sign");
				return sign;
			}
		});
	}

	/**
	 * The parameter names differ from register: verificationCode and password instead of code and
	 * passwd.
	 */
	public void resetPassword(final android.os.Handler handler, String mobile, String checkcode, String password) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("mobile", mobile);
		jsonRequest.put("verificationCode", checkcode);
		jsonRequest.put("password", password);
		String url = "user/resetpassword";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.post(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				return null;
			}
		});
	}




	public void oauthlogin(final android.os.Handler handler, String  sign) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("sign", sign);
		String url = NetworkConstants.API_URL + "user/oauthlogin";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.post(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				loginResponse(jsonObject,handler);
				return null;
			}
		});
	}

	/**
	 * Same endpoint and handling as oauthlogin. Both end in loginResponse without touching App's
	 * account and password.
	 */
	public void oauthloginWX(final android.os.Handler handler, String  sign) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("sign", sign);
		String url = NetworkConstants.API_URL + "user/oauthlogin";
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.post(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				loginResponse(jsonObject,handler);
				return null;
			}
		});
	}



	public void getOpenUserInfo(final android.os.Handler handler) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("token", App.getInstance().getToken());
		// accountId is read from the stored UserPrivacyModule record, not from App.accountId. The
		// throwaway Handler is created on the calling thread, which therefore needs a Looper.
		String accountId = new UserPrivacyModule(new android.os.Handler()).Load().getAccountId();
		jsonRequest.put("accountIds", accountId);
		String url = NetworkConstants.API_URL3 + "im/user/get";
		CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				// The whole reply, not just resultCode, is the callback's result here.
				return jsonObject;
			}
		});
	}

	public void getPersonalCommunityPic(final android.os.Handler handler, String uid) {
		HashMap<String, String> jsonRequest = new HashMap<>();
		jsonRequest.put("token", App.getInstance().getToken());
		jsonRequest.put("uid", uid);
		String url = NetworkConstants.API_URL3 + "topic/usertopicpics";
		// Uses the API_URL3 base like getOpenUserInfo but goes through NetRequest, and returns
		// only the resultCode object.
		NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
		netRequest.get(new NetRequest.NetCallBack() {
			@Override
			public Object onSuccess(JSONObject jsonObject) throws JSONException {
				JSONObject jsonObject1 = jsonObject.optJSONObject("resultCode");
				return jsonObject1;
			}
		});
	}

}
