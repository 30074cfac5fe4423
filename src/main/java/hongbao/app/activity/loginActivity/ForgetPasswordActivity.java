/*
 * Drives a password-reset screen with two chained network calls and then a reset call. Tapping the
 * get-code button asks UserModule for a signature for the typed phone. When the signature arrives,
 * successHandle wraps the phone, the signature and a type code into JSON, AES-encrypts it,
 * URL-encodes it and requests the SMS code. When that request succeeds, the 60-second TimeHandler
 * countdown starts on the button. Tapping the reset button validates the three fields and calls
 * resetPassword. The number given to each ResultHandler is the case successHandle later switches
 * on: 2 for the signature, 0 for the code sent, 1 for the reset done.
 */
package hongbao.app.activity.loginActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.ing.base.util.StringUtil;
import hongbao.app.mode.UserModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.AES;

import java.net.URLEncoder;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Holds the phone as it was when the get-code button was tapped. Case 2 sends this value, so
	 * editing the field between the two calls does not change the number the code goes to.
	 */
	private String mobile;
	private EditText register_phone,register_key,register_password;
	private Button register_get_key,register;
	private LinearLayout root_layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		setTitleImg(0, "忘记密码", 0);
		timeHandler = new TimeHandler();
		initContext();
	}

	private void initContext() {
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_key = (EditText) findViewById(R.id.register_key);
		register_password = (EditText) findViewById(R.id.register_password);
		register_get_key = (Button) findViewById(R.id.register_get_key);
		register = (Button) findViewById(R.id.register);
		register_get_key.setOnClickListener(this);
		
		register.setOnClickListener(this);
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		try {
			// Touching the background hides the soft keyboard. The touch counts as handled only
			// when hideSoftInputFromWindow reports success.
			root_layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null && getCurrentFocus() != null
							&& getCurrentFocus().getWindowToken() != null) {
						return imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), 0);
					}
					return false;
				}
			});
		} catch (Exception e) {
		}
		
		// Fills the phone field with the mobile stored by UserPrivacyModule and leaves it blank
		// when none is stored.
		UserPrivacyModule userPrivacyModule = new UserPrivacyModule(new Handler());
		UserPrivacy login = userPrivacyModule.Load();
		String usetMobile = login.getMobile();
		if(!StringUtil.isEmpty(usetMobile))
			register_phone.setText(usetMobile);
		
		
	}

	/**
	 * Runs the countdown on the get-code button with one message that reschedules itself. For
	 * start(60), the button shows 60s and is disabled at once. Each second handleMessage counts
	 * down and redraws, reaching 0s after 60 ticks. The 61st tick finds altime at 0 and re-enables
	 * the button with the retry label.
	 */
	public class TimeHandler extends Handler {
		/**
		 * Once end() clears this flag, the next tick still counts down and redraws but posts no
		 * further message. The count then stops where it is and the button stays disabled.
		 */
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
		 * Removing any queued message 0 first keeps at most one tick pending. Calling start again
		 * therefore restarts the count rather than adding a second stream of ticks.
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
	/**
	 * True from the moment the code is sent until the countdown reaches zero.
	 */
	public boolean timeEnd = false;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_get_key:
			mobile = register_phone.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(this, getString(R.string.register_phone_empty),Toast.LENGTH_SHORT).show();
			} else {
				UserModule.getInstance().getSignCode(new ResultHandler(2),mobile);
			}
			break;

		case R.id.register:
			register();
			
			break;
		default:
			break;
		}
	}

	/**
	 * Checks phone, code and password in that order and stops with a toast at the first empty one.
	 * The loading dialog appears only when all three are present, and successHandle or
	 * faieldHandle dismisses it.
	 */
	private void register() {
		String phone = register_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, getString(R.string.register_phone_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		String REGISTER_KEY = register_key.getText().toString().trim();
		if (TextUtils.isEmpty(REGISTER_KEY)) {
			Toast.makeText(this, getString(R.string.register_key_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		String password = register_password.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		ProgressDialogUtil.showLoading(this);
		UserModule.getInstance().resetPassword(new ResultHandler(1), phone, REGISTER_KEY, password);
	}

	@Override
	protected void successHandle(Object _data, int index) {
		ProgressDialogUtil.dismiss(this);
		switch (index) {
		case 2:// 获取签名成功，请求验证码
			
			// The signature string becomes codeSign. If encryption or the request throws, the
			// stack trace is printed, no countdown starts and the button stays usable.
			String data = (String) _data;
			
			String key = "AES_KEY_PLACEHOLDER";
			
			try {

				JsonRequestParams requestParams = new JsonRequestParams();
				requestParams.mobile = mobile;

				requestParams.codeSign = data;
				requestParams.type = "4";
				requestParams.source = "android";
				Gson gson = new Gson();
				String param = gson.toJson(requestParams);
				String output = AES.encrypt(param, key);
				UserModule.getInstance().getCheckCode(new ResultHandler(0),URLEncoder.encode(output.toString()));

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 1:// 重置密码成功
				Toast.makeText(this, "重置密码成功", Toast.LENGTH_SHORT).show();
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
	}
	
	
	/**
	 * Gson serializes these package-private fields by reflection under their own names, so
	 * renaming a field changes the JSON key sent.
	 */
	static class JsonRequestParams {
		String mobile;
		String codeSign;
		String type;
		String source;
	}
}
