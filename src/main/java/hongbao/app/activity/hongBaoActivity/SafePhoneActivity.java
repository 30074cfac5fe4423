/*
 * Binds a phone number to the signed-in account in two network rounds. Tapping the code button
 * fetches a sign for the typed number (request tagged 3). successHandle case 3 wraps that sign and
 * the number into AES-encrypted JSON and asks for a verification code (tag 0), and success there
 * starts TimeHandler's 60-second lockout on the button. Tapping bind checks the three fields,
 * encrypts uid, number, code and password the same way and calls bindmobile (tag 1). Its success
 * marks the account bound in UserPrivacyModule and closes the screen, and every success or failure
 * dismisses the progress dialog first.
 */
package hongbao.app.activity.hongBaoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.google.gson.Gson;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.MainActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.api.AppManager;
import hongbao.app.mode.UserModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.AES;
import hongbao.app.util.openim.LoginSampleHelper;

import java.net.URLEncoder;

/**
 * 安全验证 中的 绑定手机号
 */
public class SafePhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText register_phone;
    private EditText register_key;
    private EditText register_password;
    private Button register_get_key;
    private CheckBox register_remember;
    private Button register;
    private LinearLayout root_layout;
    private TextView register_agree;
    private TimeHandler timeHandler;
    /**
     * True from the moment a code request succeeds until the countdown reaches zero; only
     * successHandle and TimeHandler change it.
     */
    public boolean timeEnd = false;
    //登陆状态对象
    UserPrivacyModule privacy;
    //手机号、密码
    private String phone, password;
    /**
     * Number captured when the code button is tapped; the sign arrives later in successHandle case
     * 3, which sends this saved value, so edits made to the field in between do not reach the code
     * request.
     */
    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_phone);
        setTitleImg(0, "绑定手机号", 0);
        timeHandler = new TimeHandler();
        //登陆状态对象
        privacy = new UserPrivacyModule(new Handler());
        initContext();
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Dismissed before the switch so the dialog closes for every tag, including tags no case
        // handles.
        ProgressDialogUtil.dismiss(this);
        switch (netNum) {
            case 0:
                // Code request accepted: lock the button and count down from 60 seconds.
                timeEnd = true;
                timeHandler.start(60);
                break;
            case 1:
                // Records the bound state locally before the screen closes.
                privacy.UpdateBind("1");
                App.sendToastMessage("绑定手机号成功");
                finish();
                break;
            case 3:
                // Sign returned for the number saved in phoneNumber; the code request must carry
                // both, plus type "2" and the platform name.
                String sign = (String) obj;

                String keySafe = "YOUR_AES_KEY";
                try {

                    JsonRequestParams jsonRequestParams = new JsonRequestParams();
                    jsonRequestParams.mobile = phoneNumber;
                    jsonRequestParams.codeSign = sign;
                    jsonRequestParams.type = "2";
                    jsonRequestParams.source = "android";
                    Gson gson = new Gson();
                    // Gson leaves out null fields, so only mobile, codeSign, type and source are
                    // serialised here.
                    String json = gson.toJson(jsonRequestParams);

                    String input = AES.encrypt(json, keySafe);
                    // The encrypted text is URL-encoded with the platform default charset before
                    // sending; any exception is only printed, and since the dialog is already gone
                    // the user is shown nothing.
                    UserModule.getInstance().getCheckCode(new ResultHandler(0), URLEncoder.encode(input.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    /**
     * 自动登录云旺
     */
    private void LoginYW(String phone, String password, String access_token, String userId) {
        // Stores phone and password in the IM preferences, initialises the IM kit for that account
        // and logs in; on success it opens MainActivity, closes LoginActivity and this screen, and
        // on error toasts the returned message. An exception during setup is printed and the
        // screen stays open.
        try {
            IMPrefsTools.setStringPrefs(SafePhoneActivity.this,
                    "USER_ID", phone);
            IMPrefsTools.setStringPrefs(SafePhoneActivity.this, "PASSWORD",
                    password);

            ProgressDialogUtil.dismiss(SafePhoneActivity.this);
            LoginSampleHelper.getInstance().initIMKit(phone,
                    "YOUR_OPENIM_APP_KEY");
            LoginSampleHelper.getInstance().login_Sample(phone, password,
                    "YOUR_OPENIM_APP_KEY", new IWxCallback() {
                        @Override
                        public void onSuccess(Object... arg0) {
                            App.sendToastMessage("绑定手机号成功");
                            Intent mIntent = new Intent(SafePhoneActivity.this, MainActivity.class);
                            startActivity(mIntent);
                            AppManager.getAppManager().finishActivity(LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onProgress(int arg0) {

                        }

                        @Override
                        public void onError(int arg0, String arg1) {
                            App.sendToastMessage(arg1.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // BaseActivity handles the failure first, then any progress dialog still showing is
        // closed.
        super.faieldHandle(obj, netNum);
        ProgressDialogUtil.dismiss(this);
    }

    private void initContext() {

        register_phone = (EditText) findViewById(R.id.register_phone);
        register_key = (EditText) findViewById(R.id.register_key);
        register_password = (EditText) findViewById(R.id.register_password);
        register_get_key = (Button) findViewById(R.id.register_get_key);
        register_remember = (CheckBox) findViewById(R.id.register_remember);
        register = (Button) findViewById(R.id.register);
        register_get_key.setOnClickListener(this);
        register.setOnClickListener(this);

        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        try {
            root_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Tapping the background hides the keyboard for the focused view; returning
                    // true when it was hidden consumes that touch, otherwise the touch passes on.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                0);
                    }
                    return false;
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.register_get_key:
                // Trimmed so a blank number counts as empty; the value is kept for the later code
                // request.
                phoneNumber = register_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(SafePhoneActivity.this, getString(R.string.register_phone_empty), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the sign is requested here; the code itself is asked for once successHandle
                // case 3 runs.
                UserModule.getInstance().getSignCode(new ResultHandler(3), phoneNumber);
                break;
            // 注册
            case R.id.register:
                register();
                break;
            // 协议
            case R.id.register_agree:
                Intent intent = new Intent(SafePhoneActivity.this, WebAcivity.class);
                intent.putExtra("title", getString(R.string.zhuce));
                intent.putExtra("webUrl", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 注册
    private void register() {
        // Checks phone, code and password in that order and stops at the first empty one with its
        // own toast, so nothing is sent until all three are filled.
        phone = register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(SafePhoneActivity.this, getString(R.string.register_phone_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        String key = register_key.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(SafePhoneActivity.this, getString(R.string.register_key_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        password = register_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(SafePhoneActivity.this, getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Id of the signed-in account from UserPrivacyModule, telling the server which account
        // receives the number.
        String uid = privacy.Load().getId();


        String keySafe = "YOUR_AES_KEY";
        try {

            JsonRequestParams jsonRequestParams = new JsonRequestParams();
            jsonRequestParams.uid = uid;
            jsonRequestParams.mobile = phone;
            jsonRequestParams.codeStr = key;
            jsonRequestParams.passwd = password;
            jsonRequestParams.source = "android";
            Gson gson = new Gson();
            // The JSON holds uid, mobile, codeStr, passwd and source; codeSign and type stay null
            // and Gson drops them.
            String json = gson.toJson(jsonRequestParams);

            String input = AES.encrypt(json, keySafe);
            // Reply is tagged 1, the successHandle case that marks the account bound and closes
            // the screen.
            UserModule.getInstance().bindmobile(new ResultHandler(1), URLEncoder.encode(input.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared payload for both encrypted requests; each request fills only its own fields and the
     * rest stay null.
     */
    static class JsonRequestParams {
        String uid;
        String mobile;
        String codeStr;
        String passwd;
        String codeSign;
        String type;
        String source;
    }


    /**
     * Countdown driven by one delayed message of what 0 per second, handled on the main thread
     * where onCreate builds it. Example: start(60) shows 60s at once; ticks then show 59 down to
     * 0, and the tick after 0 restores the button, so it is re-enabled about 61 seconds after
     * start.
     */
    public class TimeHandler extends Handler {

        /**
         * Seconds still to show; the tick that finds it at 0 ends the countdown.
         */
        public int altime = 0;
        /**
         * When false, a tick still decrements and updates the label but schedules no further tick,
         * freezing the countdown with the button disabled.
         */
        private boolean timeFlag = true;

        @Override
        public void handleMessage(Message msg) {
            if (altime == 0) {
                timeEnd = false;
                register_get_key.setText(getString(R.string.register_check_repeat));
                register_get_key.setEnabled(true);
            } else {
                altime--;
                register_get_key.setText("重新获取(" + altime + "s)");
                if (timeFlag) {
                    sleep(1000);
                }
            }
        }

        public void start(int time) {
            timeFlag = true;
            altime = time;
            // First tick is one second out, while the button is disabled and shows the full count
            // at once.
            sleep(1000);
            register_get_key.setEnabled(false);
            register_get_key.setText("重新获取(" + altime + "s)");
        }

        public void sleep(long time) {
            // Removing any pending tick first keeps exactly one in the queue, so calling start
            // again restarts the count rather than doubling its speed.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), time);
        }

        public void end() {
            // Only stops the next reschedule; it neither re-enables the button nor resets timeEnd.
            timeFlag = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Back is consumed on both press and release so the superclass never sees it; back() runs
        // only on the first press, not on key repeats.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                back();
            }
            return handled = true;
        } else {
            return handled = super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void back() {
        // Closes every activity AppManager tracks and then this one, instead of returning to the
        // previous screen.
        AppManager.getAppManager().finishAllActivity();
        finish();
    }
}
