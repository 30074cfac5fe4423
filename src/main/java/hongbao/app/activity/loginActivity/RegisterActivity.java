/*
 * Drives a sign-up screen that uses the same two-step code flow as the reset screen. Tapping
 * get-code requests a signature for the typed phone (handler 3). successHandle then sends
 * encrypted JSON to request the SMS code (handler 0) and starts the 60-second countdown once that
 * request succeeds. Tapping register validates phone, code, password and the agreement checkbox,
 * and Click_count lets only one request through. On success the screen shows a toast, opens
 * LoginActivity and closes itself; on failure it re-arms the register button. The agreement text
 * opens WebAcivity.
 */
package hongbao.app.activity.loginActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.mode.UserModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.AES;

import java.net.URLEncoder;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText register_phone, register_key, register_password;
	private Button register_get_key, register;
	private CheckBox register_remember;
	private TextView register_agree;
	private LinearLayout root_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleImg(0, getString(R.string.register), 0);

		timeHandler = new TimeHandler();
		initContext();
	}

	private void initContext() {
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_key = (EditText) findViewById(R.id.register_key);
		register_password = (EditText) findViewById(R.id.register_password);
		register_get_key = (Button) findViewById(R.id.register_get_key);
		register_remember = (CheckBox) findViewById(R.id.register_remember);
		register_agree = (TextView) findViewById(R.id.register_agree);
		register = (Button) findViewById(R.id.register);
		register_get_key.setOnClickListener(this);
		register.setOnClickListener(this);
		register_agree.setOnClickListener(this);

		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		try {
			// Touching the background hides the soft keyboard. The touch counts as handled only
			// when hiding reports success.
			root_layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null && getCurrentFocus() != null
							&& getCurrentFocus().getWindowToken() != null) {
						return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}
					return false;
				}
			});
		} catch (Exception e) {
		}
		
	}

	/**
	 * Same countdown as on the reset screen: start(60) disables the button at 60s, ticks down once
	 * per second to 0s, and re-enables it on the 61st tick.
	 */
	public class TimeHandler extends Handler {
		private boolean timeFlag = true;
		public int altime = 0;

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
			sleep(1000);
			register_get_key.setEnabled(false);
			register_get_key.setText("重新获取(" + altime + "s)");
		}

		/**
		 * Clearing the pending message 0 before posting keeps a single tick in flight, so a second
		 * start restarts the count.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}

		public void end() {
			timeFlag = false;
		}
	}

	TimeHandler timeHandler;
	public boolean timeEnd = false;
	/**
	 * Holds the phone captured at the get-code tap. Case 3 sends this value, not whatever the
	 * field holds later.
	 */
	private String phoneNumber;

	@Override
	protected void successHandle(Object _data, int index) {
		ProgressDialogUtil.dismiss(this);
		switch (index) {
		case 3:// 获取签名成功，请求验证码
			String data = (String) _data;
			String key = "AES_KEY_PLACEHOLDER";
			try {
				JsonRequestParams requestParams = new JsonRequestParams();
				requestParams.mobile = phoneNumber;
				requestParams.codeSign = data;
				// Sends type "1", where the reset screen sends "4"; the request otherwise has the
				// same shape and encoding.
				requestParams.type = "1";
				requestParams.source = "android";
				Gson gson = new Gson();
				String param = gson.toJson(requestParams);
				// The ciphertext is URL-encoded with the one-argument URLEncoder.encode, which
				// uses the platform default charset. Any exception is printed and the countdown
				// does not start.
				String output = AES.encrypt(param, key);
				UserModule.getInstance().getCheckCode(new ResultHandler(0),URLEncoder.encode(output.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:// 注册成功
			App.sendToastMessage(getString(R.string.register_success));
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		case 0:// 获取验证码成功
			timeEnd = true;
			timeHandler.start(60);
			break;
		}
	}

	@Override
	protected void faieldHandle(Object _data, int index) {
		super.faieldHandle(_data, index);
		ProgressDialogUtil.dismiss(this);
		// Resetting the counter and restoring the green background lets the next tap on register
		// send a fresh request. Without this the counter stays above 1 and every later tap is
		// ignored.
		Click_count = 0;
		register.setBackgroundResource(R.drawable.rect_green);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.register_get_key:
			phoneNumber = register_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(this, getString(R.string.register_phone_empty),Toast.LENGTH_SHORT).show();
			} else {
				UserModule.getInstance().getSignCode(new ResultHandler(3),phoneNumber);
			}
			break;

		case R.id.register:
			register();

			break;
		case R.id.register_agree:
			intent = new Intent(this, WebAcivity.class);
			intent.putExtra("title", getString(R.string.zhuce));// 标题
			// The webUrl extra is the int 1 rather than a URL string.
			intent.putExtra("webUrl", 1);
			startActivity(intent);

			break;
		default:
			break;
		}

	}

	/**
	 * Counts register taps since the last failure. Only the tap that brings it to 1 sends a
	 * request, so further taps while waiting do nothing.
	 */
	int Click_count = 0;
	private String password;
	private String phone;

	private void register() {
		String phone = register_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, getString(R.string.register_phone_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		this.phone = register_phone.getText().toString().trim();
		if (TextUtils.isEmpty(this.phone)) {
			Toast.makeText(this, getString(R.string.register_phone_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		String REGISTER_KEY = register_key.getText().toString().trim();
		if (TextUtils.isEmpty(REGISTER_KEY)) {
			Toast.makeText(this, getString(R.string.register_key_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		password = register_password.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		// Registration is blocked until the agreement checkbox is ticked, after all fields have
		// passed their checks.
		if (!register_remember.isChecked()) {
			Toast.makeText(this, getString(R.string.regiseter_read), Toast.LENGTH_SHORT).show();
			return;
		}
		// The count goes up only after every check passes, so taps with empty fields do not use up
		// the single submission. The gray background marks the button as busy until faieldHandle
		// turns it green again.
		Click_count++;
		if(Click_count == 1){

			register.setBackgroundResource(R.drawable.rect_gray);
			
			ProgressDialogUtil.showLoading(this);
			UserModule.getInstance().register(new ResultHandler(1), "", this.phone, REGISTER_KEY, this.password, "");
		}
	}

	/**
	 * Gson turns these fields into JSON keys under their own names, so renaming one changes what
	 * the code request sends.
	 */
	static class JsonRequestParams {
		String mobile;
		String codeSign;
		String type;
		String source;
	}
}
