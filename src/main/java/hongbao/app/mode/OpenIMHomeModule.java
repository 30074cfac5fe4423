/*
 * Builds the instant-messaging requests for tribes, friends, phone contacts and the blacklist, and
 * sends them through CommunityNetRequest together with the caller's Handler. Each method fills a
 * fresh map with the current token plus its own fields, names a path, and passes a pair of
 * integers. It also supplies a callback that turns the reply's resultCode into the object handed
 * back. Most callbacks parse resultCode with GSONUtils into a bean or typed list; the add, delete
 * and blacklist calls return it as text. The single instance holds no per-request state.
 */
package hongbao.app.mode;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;

import hongbao.app.App;
import hongbao.app.bean.PhoneContact;
import hongbao.app.bean.openimbean.CreateTribeBean;
import hongbao.app.bean.openimbean.IMSearchAllFirend;
import hongbao.app.bean.openimbean.RoaringFriendBean;
import hongbao.app.util.GSONUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenIMHomeModule extends VolleyModule {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static OpenIMHomeModule openIMHomeModule = null;

    private OpenIMHomeModule() {
    }

    public static OpenIMHomeModule getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from creating two instances.
        if (openIMHomeModule == null) {
            synchronized (OpenIMHomeModule.class) {
                if (openIMHomeModule == null) {
                    openIMHomeModule = new OpenIMHomeModule();
                }
            }
        }
        return openIMHomeModule;
    }

    /**
     * 群聊
     */
    public void openIMCreateTribe(final Handler handler, final String tribeName, final String notice, final String tribeType) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        // The token is read from App at call time, so each request uses whatever token is current
        // then.
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("tribeName", tribeName);
        jsonRequest.put("notice", notice);
        jsonRequest.put("tribeType", tribeType);
        String url = "im/tribe/create";
        // The pair 0, 1 is passed by no other method in this class.
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 0, 1);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                Class<CreateTribeBean> c = CreateTribeBean.class;
                // resultCode may hold a nested object or array; getString yields its JSON text,
                // which GSONUtils then parses into the bean class.
                String resultCode = jsonObject.getString("resultCode");
                CreateTribeBean bean = GSONUtils.parseJson(c, resultCode);
                return bean;
            }
        });
    }

    /**
     * 查询群信息
     */
    public void openIMGetTirbeInfo(final Handler handler, final String accountId, final String tribeId) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);
        jsonRequest.put("tribeId", tribeId);
        String url = "im/tribe/gettribe";
        // Parses the same CreateTribeBean as tribe creation but passes its own pair, 2 and 3.
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 2, 3);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                Class<CreateTribeBean> c = CreateTribeBean.class;
                String resultCode = jsonObject.getString("resultCode");
                CreateTribeBean bean = GSONUtils.parseJson(c, resultCode);
                return bean;
            }
        });
    }

    /**
     * 添加好友
     */
    public void openIMAddFriend(final Handler handler, final String accountId, final String memberId) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);
        jsonRequest.put("memberId", memberId);
        // type is always "1"; callers cannot choose another value.
        jsonRequest.put("type", "1");
        String url = "im/user/addfriend";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                String resultCode = jsonObject.getString("resultCode");
                // Returns resultCode as text instead of parsing it into a bean.
                return resultCode;
            }
        });
    }

    /**
     * 查询所有好友
     */
    public void openIMSearchMyFirend(final Handler handler, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        // pageSize is fixed at 1000; only pageNumber comes from the caller.
        jsonRequest.put("pageSize", "1000");
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        String url = "im/user/partner";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                String json = jsonObject.getString("resultCode");
                // The anonymous TypeToken subclass keeps the generic List<IMSearchAllFirend> type
                // at runtime, which a plain class literal cannot do.
                Type type = new TypeToken<List<IMSearchAllFirend>>() {
                }.getType();
                List<IMSearchAllFirend> list = GSONUtils.parseJson(type, json);
                return list;
            }
        });
    }

    /**
     * 查询手机通讯录
     */
    public void openPhoneContact(final Handler handler, final String accountId, final String memberIds) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);
        jsonRequest.put("memberIds", memberIds);
        String url = "im/user/getfriends";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        // Uses post rather than get, unlike openIMGetFriends, which calls the same path and parses
        // RoaringFriendBean instead of PhoneContact.
        netRequest.post(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                String resultCode = jsonObject.getString("resultCode");
                Type type = new TypeToken<List<PhoneContact>>() {
                }.getType();
                List<PhoneContact> list = GSONUtils.parseJson(type, resultCode);
                return list;
            }
        });
    }

    /**
     * 删除好友
     */
    public void openIMDelectFirend(final Handler handler, final String accountId, final String memberId) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);
        jsonRequest.put("memberId", memberId);
        String url = "im/user/delfriend";
        // The pair 8, 9 is passed by no other method in this class.
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 8, 9);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                String resultCode = jsonObject.getString("resultCode");
                return resultCode;
            }
        });
    }

    /**
     * 查询漫游好友
     */
    public void openIMRoaringFriend(final Handler handler, int pageSize, int pageNumber) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        // Both paging values come from the caller, unlike openIMSearchMyFirend, which fixes
        // pageSize.
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        String url = "im/user/roaringfriend";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                String resultCode = jsonObject.getString("resultCode");
                Type type = new TypeToken<List<RoaringFriendBean>>() {
                }.getType();
                List<RoaringFriendBean> list = GSONUtils.parseJson(type, resultCode);
                return list;
            }
        });
    }

    /**
     * 查询用户信息接口
     */
    private void openIMGetFriends(final Handler handler, final String accountId, final String memberIds) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);
        jsonRequest.put("memberIds", memberIds);
        String url = "im/user/getfriends";
        // The pair 10, 11 is passed only here.
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 10, 11);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                String resultCode = jsonObject.getString("resultCode");
                Type type = new TypeToken<List<RoaringFriendBean>>() {
                }.getType();
                List<RoaringFriendBean> list = GSONUtils.parseJson(type, resultCode);
                return list;
            }
        });
    }

    /**
     * 退群
     */
    private void openIMExitTribe(final Handler handler, final String tribeId) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("tribeId", tribeId);
        String url = "im/tribe/qiuttribe";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 12, 13);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                // Returns the whole reply object rather than extracting resultCode.
                return jsonObject;
            }
        });
    }

    /**
     * 把好对添加进黑名单
     */
    public void addBlackList(final Handler handler, final String accountId, final String memberId) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);
        jsonRequest.put("memberId", memberId);
        String url = "im/user/blacklist";
        // Passes the same pair, 12 and 13, as openIMExitTribe, so those two calls hand the handler
        // identical values.
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 12, 13);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                String resultCode = jsonObject.getString("resultCode");
                return resultCode;
            }
        });
    }

    /**
     * 判断好友是否在黑名单中
     * 1是在黑名单中
     * 0不在黑名单中
     */
    public void isAddBlackList(final Handler handler, final String accountId, final String memberId) {
        HashMap<String, String> jsonRequest = new HashMap<>();
        jsonRequest.put("token", App.getInstance().getToken());
        jsonRequest.put("accountId", accountId);
        jsonRequest.put("memberId", memberId);
        String url = "im/user/getBlackList";
        CommunityNetRequest netRequest = new CommunityNetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new CommunityNetRequest.CommunityNetCallBack() {
            @Override
            public Object onSuccess(JSONObject jsonObject) throws JSONException {
                // Here resultCode is read as an object, and its black field is returned as a
                // String, for example "1" rather than the number 1.
                String black = jsonObject.optJSONObject("resultCode").optString("black");
                return black;
            }
        });
    }
}
