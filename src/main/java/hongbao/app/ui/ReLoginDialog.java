/*
 * Shows a width-limited dialog whose re_login and exit_login buttons both run the same logout. The
 * logout runs UserPrivacyModule with code 258 on this handler, clears the token, finishes every
 * activity, logs out through LoginSampleHelper and clears its IM kit, starts LoginActivity and
 * dismisses.
 */
package hongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.api.AppManager;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.util.openim.LoginSampleHelper;

public class ReLoginDialog extends Dialog implements View.OnClickListener {

	public static final int LOGOUT_SUCCESS = 0;
	public static final int LOGOUT_FAIELD = 1;
	private static int theme = R.style.Dialog;

	/**
	 * Passed to UserPrivacyModule; every message it receives is ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGOUT_SUCCESS:
				break;

			default:
				break;
			}

		}
	};

	public ReLoginDialog(Context context) {

		super(context, theme);
		setContentView(R.layout.dialog_re_login);
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (App.windowWidth - 60 * App.dip);
		getWindow().setAttributes(p);
		Button cancel = (Button) findViewById(R.id.re_login);
		Button respond = (Button) findViewById(R.id.exit_login);
		cancel.setOnClickListener(this);
		respond.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exit_login:
		// Both buttons fall through to one logout branch, so the choice between them makes no
		// difference.
		case R.id.re_login:
			UserPrivacyModule module = new UserPrivacyModule(handler);
			module.execute(258);
			App.getInstance().setToken("");
			AppManager.getAppManager().finishAllActivity();
			LoginSampleHelper.getInstance().loginOut_Sample();
			LoginSampleHelper.getInstance().setIMKit(null);
			Intent intent = new Intent(getContext(), LoginActivity.class);
			// The intent has no extra flags, so getContext() must reach an Activity for
			// startActivity to succeed.
			getContext().startActivity(intent);
			dismiss();
			break;
		default:
			break;
		}

	}
}
