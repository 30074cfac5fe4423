/*
 * Drives the login screen: username and password login, plus WeChat, QQ, Sina and Taobao OAuth
 * login, all of which end in an AES-encrypted request to the app server. Each network request
 * carries a ResultHandler tag number that is matched by the case of the same number in
 * successHandle. Password login runs nonce (3) then loginSDH (0). OAuth login runs getUserInfo or
 * InternalLoginCallback then oauthlogin (1). Cases 0 and 1 both chain into the IM logins (LoginYW,
 * then loginYunxin), which open MainActivity on success. The version check (GET_VERSION) runs
 * alongside, from onCreate.
 */
package hongbao.app.activity.loginActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.ui.support.WebViewActivitySupport;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.MainActivity;
import hongbao.app.ing.DemoCache;
import hongbao.app.ing.im.config.AuthPreferences;
import hongbao.app.ing.im.config.UserPreferences;
import hongbao.app.ing.im.ui.dialog.DialogMaker;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.UserModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.ui.UpdateAppDialog;
import hongbao.app.util.AES;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.volley.VolleyError;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout lg_weixin, lg_taobao, lg_qq, lg_sina;
    private LinearLayout root_layout;
    /**
     * One UMSocialService instance is shared by initShares (handler registration), login,
     * getUserInfo and onActivityResult, so the SSO handlers registered here are the ones that
     * receive activity results.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private EditText username, password;
    private TextView forget_psw, tv_register;
    private Button login;
    private String loginStatue;
    private UserPrivacy userPrivacy;
    /**
     * Tag of the upgrade request sent by checkVersion, and the successHandle case that may show
     * UpdateAppDialog.
     */
    public static final int GET_VERSION = 9;
    /**
     * Non-null only while a NIM login started by loginYunxin is pending; onLoginDone resets it so
     * a later dialog cancel does not abort a finished request.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Name of the preferences file that keeps the last username; written before the server login
     * in case 3 and in login(), and read back by initContent.
     */
    private static final String NAME = "user_name.os";
    public static LoginListener mLoginListener;
    /**
     * Request code that onActivityResult answers by finishing this activity with RESULT_OK.
     */
    private static final int FROM_LOGIN = 2;
    private String bind;

    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";

    /**
     * Every reply reloads UserPrivacy first, so bind and loginStatue reflect what is stored at
     * that moment, including anything the server reply just saved. The switch then dispatches on
     * the tag given to ResultHandler: 3 for the nonce, 0 for password login, 1 for OAuth login,
     * and GET_VERSION for the upgrade check.
     */
    @Override
    protected void successHandle(Object successObject, int netNum) {

        UserPrivacyModule sp = new UserPrivacyModule(new Handler());
        userPrivacy = sp.Load();
        bind = userPrivacy.getBind();
        loginStatue = userPrivacy.getLoginStatue();
        switch (netNum) {
            // Reply to loginSDH: the account id stored in UserPrivacy is used for the IM login,
            // the Umeng community login and analytics sign-in.
            case 0:
                UserPrivacy sp_user = new UserPrivacyModule(new Handler()).Load();
                LoginYW(sp_user.getAccountId(), "123456");
                LoginUMeng(sp_user.getAccountId(), sp_user.getNickName(), sp_user.getImgUrl());
                MobclickAgent.onProfileSignIn(sp_user.getAccountId());
                break;
            // Reply to oauthlogin. The platform buttons were disabled when OAuth started, so they
            // are enabled again here before the same IM and Umeng sign-in chain as case 0.
            case 1:
                setAllEnableTrue();
                App.sendToastMessage("登录成功");
                UserPrivacy sp_user1 = new UserPrivacyModule(new Handler()).Load();
                LoginYW(sp_user1.getAccountId(), "123456");
                LoginUMeng(sp_user1.getAccountId(), sp_user1.getNickName(), sp_user1.getImgUrl());
                MobclickAgent.onProfileSignIn(sp_user1.getAccountId());
                break;
            // Reply to getNonce, started by the login button. The nonce must be in the payload, so
            // the actual credential request can only be built here, not in onClick.
            case 3:
                String nonce = (String) successObject;
                UserPrivacyModule module = new UserPrivacyModule(new Handler());
                // Overwrites the stored UserPrivacy with only the typed username and password,
                // with every other field blank or 0.
                module.save("",username.getText().toString(), password.getText().toString(), "", "", "", "", "", "", "", 0, "", "", "", "", "", "");
                // Persists the username so initContent can prefill it next time; commit writes
                // synchronously before the request goes out.
                SharedPreferences sp_name = this.getSharedPreferences(NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor edt = sp_name.edit();
                edt.putString("user_name", username.getText().toString());
                edt.commit();
                String key = "YOUR_AES_KEY";

                try {
                    // Payload is JSON with uname, password, deviceId, nonce, an empty pushToken
                    // and source, then AES-encrypted and URL-encoded. The OAuth fields stay null,
                    // and Gson leaves null fields out by default.
                    JsonRequestParams jsonRequestParams = new JsonRequestParams();
                    jsonRequestParams.uname = username.getText().toString().trim();
                    jsonRequestParams.password = password.getText().toString().trim();
                    jsonRequestParams.deviceId = App.getInstance().getNewDeciceId();
                    jsonRequestParams.nonce = nonce;
                    jsonRequestParams.pushToken = "";
                    jsonRequestParams.source = "android";

                    Gson gson = new Gson();
                    String jsonRequestParamsString = gson.toJson(jsonRequestParams);
                    String inputData = AES.encrypt(jsonRequestParamsString, key);
                    // Any exception from encryption or encoding is only printed, so no request is
                    // sent and no message reaches the user.
                    UserModule.getInstance().loginSDH(new ResultHandler(0), URLEncoder.encode(inputData.toString()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_VERSION:
                JSONObject object = (JSONObject) successObject;
                String update = object.optString("update");
                // optString returns an empty string when "update" is absent, so a reply without
                // that key never shows the dialog; the match is case-sensitive.
                if (update.equals("Yes")) {
                    String context = object.optString("update_log");
                    String downLoadUrl = object.optString("path");
                    String latestVersion = object.optString("versionName");
                    new UpdateAppDialog(LoginActivity.this, context, downLoadUrl, latestVersion).show();
                }
                break;
        }
    }
    /**
     * Signs the user into the Umeng community SDK with this app's own account id, nickname and
     * avatar; the listener ignores both start and completion, so the outcome has no effect on the
     * login flow.
     */
    public void LoginUMeng(String userid, String nick_name, String img_url) {
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        CommUser user = new CommUser();
        user.name = nick_name;
        user.id = userid;
        user.iconUrl = img_url;
        mCommSDK.loginToUmengServerBySelfAccount(this, user, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int i, CommUser commUser) {

            }
        });
    }
    /**
     * Second IM login, reached only from LoginYW's success callback with the same account and
     * password. Success saves the credentials, applies notification settings and opens
     * MainActivity. Every outcome passes through onLoginDone, which dismisses the dialog.
     */
    public void loginYunxin(final String account, final String token) {
        // The progress dialog can be cancelled by back but not by touching outside it. Cancelling
        // aborts the pending request and clears it through onLoginDone.
        DialogMaker.showProgressDialog(LoginActivity.this, null, getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);

        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account,token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The request is cleared before any other step, so a later cancel of the dialog
                // cannot abort a login that already succeeded.
                onLoginDone();
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                ProgressDialogUtil.dismiss(LoginActivity.this);
                // This activity is not finished here, so it stays on the back stack under
                // MainActivity.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));

            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // 302 and 404 get the localized login_failed message; any other code is shown with
                // its number, e.g. 408 produces the generic text followed by 408.
                if (code == 302 || code == 404) {
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
            }
        });
    }
    /**
     * Shared cleanup for every loginYunxin outcome and for the cancel path.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }
    /**
     * Saves the NIM account and token through AuthPreferences once the NIM login succeeds.
     */
    private void saveLoginInfo(final String account, final String token) {
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }
    /**
     * First IM login. The credentials are stored in IM prefs before login_Sample runs, and only
     * its success starts loginYunxin; on error the chain stops with a toast and MainActivity is
     * never opened.
     */
    private void LoginYW(final String im_userid, final String im_passward) {
        IMPrefsTools.setStringPrefs(this, "USER_ID", im_userid);
        IMPrefsTools.setStringPrefs(this, "PASSWORD", im_passward);
        // initIMKit must run before login_Sample, so the kit is set up for this user id before the
        // login call.
        LoginSampleHelper.getInstance().initIMKit(im_userid, "YOUR_OPENIM_APP_KEY");
        LoginSampleHelper.getInstance().login_Sample(im_userid, im_passward, "YOUR_OPENIM_APP_KEY", new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                loginYunxin(im_userid, im_passward);
            }

            @Override
            public void onError(int arg0, String errMessage) {
                // errMessage is used directly, so a null message from the callback would throw
                // here.
                App.sendToastMessage(errMessage.toString());
                ProgressDialogUtil.dismiss(LoginActivity.this);
            }

            @Override
            public void onProgress(int arg0) {

            }
        });

    }

    /**
     * Server errors for every tag arrive here. After the base handling, the progress dialog is
     * dismissed and the VolleyError message is shown. The cast assumes every error object is a
     * VolleyError.
     */
    @Override
    protected void faieldHandle(Object errorObject, int netNum) {
        super.faieldHandle(errorObject, netNum);
        ProgressDialogUtil.dismiss(this);
        VolleyError error = (VolleyError) errorObject;
        App.sendToastMessage(error.getMessage());
    }

    /**
     * Registers the WeChat and QQ handlers with their app credentials and sets a Sina SSO handler
     * on the shared controller. This must happen before any login(media, …) call, so onCreate runs
     * it before the buttons are wired.
     */
    private void initShares() {
        String appID = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     * Starts OAuth for one platform. oauthType ("2" WeChat, "4" QQ, "5" Sina, as chosen in
     * onClick) decides which profile keys getUserInfo reads and is sent to the server.
     */
    private void login(SHARE_MEDIA media, final String oauthType) {
        UserPrivacyModule module = new UserPrivacyModule(new Handler());
        // Clears every stored UserPrivacy field, so a previous password login's credentials do not
        // remain while OAuth runs.
        module.save("", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "");
        // Buttons stay disabled until an error, a cancel, an empty uid, the server reply (case 1)
        // or onResume enables them again.
        setAllEnableFalse();
        mController.doOauthVerify(this, media, new
                SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                        setAllEnableTrue();
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        // A missing bundle or an empty uid counts as a failure; only a non-empty
                        // uid moves on to fetching the profile.
                        String uid = value != null ? value.getString("uid") : null;
                        if (value != null && !TextUtils.isEmpty(uid)) {
                            getUserInfo(platform, oauthType, uid);
                        } else {
                            Toast.makeText(LoginActivity.this, "授权失败...", Toast.LENGTH_LONG).show();
                            setAllEnableTrue();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
                        setAllEnableTrue();
                    }
                });
    }

    /**
     * Fetches the platform profile, picks the nickname and avatar keys for the platform, and sends
     * an encrypted oauthlogin request tagged 1. A status other than 200 sends nothing.
     */
    private void getUserInfo(SHARE_MEDIA media, final String oauthType, final String uid) {

        mController.getPlatformInfo(this, media, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                if (status == 200) {
                    String screen_name = "";
                    String profile_image_url = "";
                    // Sina ("5") is filled here. The following if/else-if chain matches neither
                    // "4" nor "2" for Sina, so these values are kept. For "5", screen_name and
                    // profile_image_url both come from the same-named keys.
                    if ("5".equals(oauthType)) {
                        screen_name = info.get("screen_name").toString();
                        profile_image_url = info.get("profile_image_url").toString();
                    }
                    // QQ uses screen_name and profile_image_url, while WeChat ("2") uses nickname
                    // and headimgurl.
                    if ("4".equals(oauthType)) {
                        screen_name = info.get("screen_name").toString();
                        profile_image_url = info.get("profile_image_url").toString();
                    } else if ("2".equals(oauthType)) {
                        screen_name = info.get("nickname").toString();
                        profile_image_url = info.get("headimgurl").toString();
                    }

                    String key = "YOUR_AES_KEY";

                    try {
                        JsonRequestParams jsonRequestParams = new JsonRequestParams();
                        jsonRequestParams.oauthType = oauthType;
                        jsonRequestParams.nickName = screen_name;
                        jsonRequestParams.accountId = uid;
                        jsonRequestParams.pic = profile_image_url;
                        // parentId and groupId are always "0" for OAuth sign-ins sent from this
                        // screen.
                        jsonRequestParams.parentId = "0";
                        jsonRequestParams.groupId = "0";
                        jsonRequestParams.deviceId = App.getInstance().getNewDeciceId();
                        jsonRequestParams.pushToken = "";
                        jsonRequestParams.source = "android";

                        Gson gson = new Gson();
                        String jsonRequestParamsString = gson.toJson(jsonRequestParams);
                        String inputData = AES.encrypt(jsonRequestParamsString, key);
                        // Tag 1 routes the reply to successHandle case 1, which re-enables the
                        // buttons and starts the IM logins.
                        UserModule.getInstance().oauthlogin(new ResultHandler(1), URLEncoder.encode(inputData.toString()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Sets up the screen in order: version check, layout, share handlers, then views. initContent
     * needs the layout, and the buttons it wires use the handlers. Analytics is configured last
     * with session tracking set manually, matching the onPageStart/onPageEnd calls in onResume and
     * onPause.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before the layout exists; any update dialog appears later, from successHandle case
        // GET_VERSION.
        checkVersion();
        setContentView(R.layout.activity_login);
        setTitleImg(R.drawable.back_gray, "登录", 0);
        initShares();

        initContent();

        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.startWithConfigure(

                new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", "Umeng",
                        MobclickAgent.EScenarioType.E_UM_NORMAL));
        MobclickAgent.setScenarioType(LoginActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Pairs with onPageStart and onResume in onResume, using the package name as the page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(App.getInstance().getPackageName());
        MobclickAgent.onPause(LoginActivity.this);
    }

    /**
     * Reads this app's versionCode and sends it to HomeModule.upgrade tagged GET_VERSION. If the
     * package lookup throws, the exception is only printed and no upgrade request is made.
     */
    private void checkVersion() {
        String pkName = this.getPackageName();
        String versionName;
        int versionCode = 0;
        try {
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
            HomeModule.getInstance().upgrade(new ResultHandler(GET_VERSION), versionCode, 1, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Request body serialized to JSON and AES-encrypted before sending.
    static class JsonRequestParams {
        /**
         * Gson uses these field names as JSON keys. Password login fills uname, password and
         * nonce. OAuth login fills oauthType, nickName, accountId, pic, parentId and groupId.
         * Fields left null are left out of the JSON.
         */
        String oauthType;
        String nickName;
        String accountId;
        String pic;
        String parentId;
        String groupId;
        String deviceId;
        String pushToken;
        String uname;
        String password;
        String source;
        String nonce;
    }

    /**
     * Encrypts a fixed text with the AES key and decrypts it again with the same key, discarding
     * both results; any AES failure propagates as the declared Exception.
     */
    public void getSDHID() throws Exception {
        String inputStr = "测试原文测试原文测试原文测试原文测试原文测试原文";

        String key = "YOUR_AES_KEY";

        String inputData = AES.encrypt(inputStr, key);

        AES.decrypt(inputData, key);

    }
    /**
     * Binds the views and click handlers. It also hides the keyboard when the background is
     * touched, and prefills the last saved username, also passing it to App.setAccount.
     */
    private void initContent() {


        lg_weixin = (RelativeLayout) findViewById(R.id.lg_weixin);
        lg_taobao = (RelativeLayout) findViewById(R.id.lg_taobao);
        lg_qq = (RelativeLayout) findViewById(R.id.lg_qq);
        lg_sina = (RelativeLayout) findViewById(R.id.lg_sina);
        lg_weixin.setOnClickListener(this);
        lg_taobao.setOnClickListener(this);
        lg_qq.setOnClickListener(this);
        lg_sina.setOnClickListener(this);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);

        forget_psw = (TextView) findViewById(R.id.forget_psw);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        forget_psw.setOnClickListener(this);

        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(this);
        root_layout = (LinearLayout) findViewById(R.id.root_layout);

        try{
            // Touching the root layout hides the soft keyboard. Hiding only happens when a view
            // has focus and a window token, otherwise false is returned and the touch is not
            // consumed.
            root_layout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null && LoginActivity.this.getCurrentFocus() != null && LoginActivity.this.getCurrentFocus().getWindowToken() != null) {
                        return inputMethodManager.hideSoftInputFromWindow(LoginActivity.this
                                .getCurrentFocus().getWindowToken(), 0);
                    }
                    return false;
                }
            });
        } catch (Exception e1) {
        }
        // Reads the username saved under NAME by a previous password login; an empty value leaves
        // the field and App account untouched.
        SharedPreferences sp = this.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            String userName = sp.getString("user_name", "");
            if (!TextUtils.isEmpty(userName)) {
                username.setText(userName);
                App.getInstance().setAccount(userName);
            }
        }
    }

    /**
     * Routes taps: forgot-password passes the trimmed username along, the login button validates
     * and requests a nonce, and each platform button starts its OAuth flow with its oauthType.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.forget_psw:
                intent = new Intent(this, ForgetPasswordActivity.class);
                intent.putExtra("userName", username.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login:
                // Both fields must be non-empty before any request; whitespace-only input passes
                // this check and is trimmed to empty later.
                if (TextUtils.isEmpty(username.getText())) {
                    makeText(getString(R.string.usernmae_empty));
                    return;
                } else if (TextUtils.isEmpty(password.getText())) {
                    makeText(getString(R.string.password_empty));
                    return;
                }

                try {
                    // Only the nonce is requested here. Credentials are saved and sent when the
                    // nonce arrives in successHandle case 3.
                    HomeModule.getInstance().getNonce(new ResultHandler(3), username.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.lg_weixin:
                login(SHARE_MEDIA.WEIXIN, "2");
                break;
            case R.id.lg_taobao:
                // Taobao login does not go through login(media, …). It disables the buttons
                // itself, and InternalLoginCallback re-enables them on failure.
                setAllEnableFalse();
                AlibabaSDK.getService(LoginService.class).showLogin(this, new InternalLoginCallback());
                break;
            case R.id.lg_qq:
                login(SHARE_MEDIA.QQ, "4");
                break;
            case R.id.lg_sina:
                login(SHARE_MEDIA.SINA, "5");
                break;
        }
    }

    /**
     * Saves the credentials and username like case 3, but builds the payload with no nonce and no
     * pushToken, so those keys are absent from the JSON. Its URL encoding names UTF-8 explicitly.
     * The reply goes to case 0.
     */
    private void login() throws Exception {
        UserPrivacyModule module = new UserPrivacyModule(new Handler());
        module.save("", username.getText().toString(), password.getText().toString(), "", "", "", "", "", "", "", 0, "", "", "", "", "", "");
        SharedPreferences sp = this.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putString("user_name", username.getText().toString());
        edt.commit();

        String key = "YOUR_AES_KEY";

        try {
            JsonRequestParams jsonRequestParams = new JsonRequestParams();
            jsonRequestParams.uname = username.getText().toString().trim();
            jsonRequestParams.password = password.getText().toString().trim();
            jsonRequestParams.deviceId = App.getInstance().getNewDeciceId();
            jsonRequestParams.source = "android";


            Gson gson = new Gson();
            String jsonRequestParamsString = gson.toJson(jsonRequestParams);
            String inputData = AES.encrypt(jsonRequestParamsString, key);
            UserModule.getInstance().loginSDH(new ResultHandler(0), URLEncoder.encode(inputData.toString(), "utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards results to the platform SSO handler registered for the request code, finishes on a
     * successful FROM_LOGIN result, and always forwards to the Alibaba SDK's CallbackContext so
     * Taobao login can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getSsoHandler returns null for request codes the social SDK did not register, so
        // unrelated results skip authorizeCallBack.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (requestCode == FROM_LOGIN && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Taobao login callback. On success it copies the SDK's web cookies into the WebView
     * CookieManager and then sends an oauthlogin request with oauthType "3", tagged 1.
     */
    private class InternalLoginCallback implements LoginCallback {
        @Override
        public void onSuccess(Session session) {
            // Existing WebView cookies are cleared first, so only the SDK's cookies remain after
            // the copy loop.
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();

            Map<String, String[]> m = WebViewActivitySupport.getInstance().getCookies();
            for (Map.Entry<String, String[]> e: m.entrySet()) {
                for (String s : e.getValue()) {
                    CookieManager.getInstance().setCookie(e.getKey(), s);
                }
            }
            String key = "YOUR_AES_KEY";
            try {
                JsonRequestParams jsonRequestParams = new JsonRequestParams();
                // Taobao uses oauthType "3", with the nickname, user id and avatar taken from the
                // SDK session rather than from getPlatformInfo.
                jsonRequestParams.oauthType = "3";
                jsonRequestParams.nickName = session.getUser().nick;
                jsonRequestParams.accountId = session.getUserId();
                jsonRequestParams.pic = session.getUser().avatarUrl;
                jsonRequestParams.parentId = "0";
                jsonRequestParams.groupId = "0";
                jsonRequestParams.deviceId = App.getInstance().getNewDeciceId();
                jsonRequestParams.pushToken = "";
                jsonRequestParams.source = "android";


                Gson gson = new Gson();
                String jsonRequestParamsString = gson.toJson(jsonRequestParams);
                String inputData = AES.encrypt(jsonRequestParamsString, key);
                UserModule.getInstance().oauthlogin(new ResultHandler(1), URLEncoder.encode(inputData.toString()));

                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            Toast.makeText(LoginActivity.this, "授权取消" + code, Toast.LENGTH_SHORT).show();
            setAllEnableTrue();
        }
    }

    /**
     * Disables the four platform login buttons so a second OAuth flow cannot start while one is
     * running; the password login button is left enabled.
     */
    private void setAllEnableFalse() {
        lg_weixin.setEnabled(false);
        lg_taobao.setEnabled(false);
        lg_qq.setEnabled(false);
        lg_sina.setEnabled(false);
    }

    /**
     * Re-enables the platform buttons and also dismisses any ProgressDialogUtil dialog, so every
     * failure or cancel path that calls it clears the spinner too.
     */
    private void setAllEnableTrue() {
        lg_weixin.setEnabled(true);
        lg_taobao.setEnabled(true);
        lg_qq.setEnabled(true);
        lg_sina.setEnabled(true);
        ProgressDialogUtil.dismiss(this);
    }

    /**
     * Back is always consumed (true) and shows the exit dialog instead of finishing; other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Hook();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Three-way dialog: the positive button reports the kill to analytics and then ends the whole
     * process, the neutral one finishes only this activity, and the negative one just closes the
     * dialog.
     */
    private void Hook() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("退出应用", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                MobclickAgent.onKillProcess(LoginActivity.this);
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }
        });
        builder.setNeutralButton("后退一下", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        builder.setNegativeButton("点错了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so buttons disabled by an unfinished OAuth flow
        // become usable again.
        setAllEnableTrue();
        super.onResume();
        MobclickAgent.onPageStart(App.getInstance().getPackageName());
        MobclickAgent.onResume(LoginActivity.this);
    }

    /**
     * Returns the telephony device ID; on Android getDeviceId requires the READ_PHONE_STATE
     * permission and throws SecurityException without it.
     */
    private String getSDHInfor() {

        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();


        return szImei;
    }
}
