package hongbao.app.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import hongbao.app.App;
import hongbao.app.mode.intercepter.UserPrivacy;

/**
 * The signed-in user's profile kept in SharedPreferences. Load() reads it back as a UserPrivacy
 * whose fields carry the saved values under the same names ("" when never saved, never null).
 * The password that save() is handed is not stored.
 * execute(258) clears it (logout) and answers the handler with what 0.
 */
public class UserPrivacyModule {
	private static final int LOGOUT = 258;
	private static final String[] KEYS = {"id", "account", "passwd", "mobile", "accountId", "portrait", "nickName",
			"imgUrl", "type", "serverPasswd", "money", "token", "bind", "loginStatue", "roomid", "commnuityNum",
			"isBroadcast", "sex", "grade", "score", "city", "cityId", "country", "countryId", "province", "provinceId"};
	private final Handler handler;

	public UserPrivacyModule(Handler handler) {
		this.handler = handler;
	}

	private static SharedPreferences sp() {
		return App.getContext().getSharedPreferences("user_privacy", Context.MODE_PRIVATE);
	}

	public UserPrivacy Load() {
		SharedPreferences sp = sp();
		JsonObject json = new JsonObject();
		for (String key : KEYS) {
			json.addProperty(key, sp.getString(key, ""));
		}
		String money = sp.getString("money", "0");
		json.addProperty("money", Double.parseDouble(money.length() == 0 ? "0" : money));
		return new Gson().fromJson(json, UserPrivacy.class);
	}

	public void save(String id, String account, String passwd, String mobile, String accountId, String portrait,
			String nickName, String imgUrl, String type, String serverPasswd, double money, String token, String bind,
			String loginStatue, String roomid, String commnuityNum, String isBroadcast) {
		put("id", id, "account", account, "mobile", mobile, "accountId", accountId, "portrait", portrait,
				"nickName", nickName, "imgUrl", imgUrl, "type", type, "serverPasswd", serverPasswd,
				"money", String.valueOf(Double.isNaN(money) ? 0 : money), "token", token, "bind", bind,
				"loginStatue", loginStatue, "roomid", roomid, "commnuityNum", commnuityNum, "isBroadcast", isBroadcast);
	}

	public void save1(String sex, String grade, String score, String city, String cityId, String country,
			String countryId, String province, String provinceId, String bind, String loginStatue) {
		put("sex", sex, "grade", grade, "score", score, "city", city, "cityId", cityId, "country", country,
				"countryId", countryId, "province", province, "provinceId", provinceId, "bind", bind,
				"loginStatue", loginStatue);
	}

	public void UpdateGradeScore(String grade, String score) {
		put("grade", grade, "score", score);
	}

	/** The avatar: read back by both getPortrait() and getImgUrl(). */
	public void UpdateimgUrl(String url) {
		put("portrait", url, "imgUrl", url);
	}

	/** The phone-bound flag that checkout reads (App.getIsBind). */
	public void UpdateBind(String bind) {
		put("bind", bind);
	}

	public void execute(int op) {
		if (op == LOGOUT) {
			sp().edit().clear().commit();
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
		}
	}

	private static void put(String... pairs) {
		SharedPreferences.Editor e = sp().edit();
		for (int i = 0; i < pairs.length; i += 2) {
			e.putString(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		}
		e.commit();
	}
}
