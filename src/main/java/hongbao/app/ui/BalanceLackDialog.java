/*
 * Shows a width-limited dialog whose exit_login view just closes it. The handler's LOGOUT_SUCCESS
 * branch holds a full logout: run UserPrivacyModule with code 258, clear the token, finish every
 * activity through AppManager and open LoginActivity with CLEAR_TOP.
 */
package hongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.api.AppManager;
import hongbao.app.mode.UserPrivacyModule;

public class BalanceLackDialog extends Dialog implements
		View.OnClickListener{

	public static final int LOGOUT_SUCCESS = 0;
	public static final int LOGOUT_FAIELD = 1;
	private static int theme = R.style.Dialog;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {

			case LOGOUT_SUCCESS:
				UserPrivacyModule module = new UserPrivacyModule(handler);
				module.execute(258);
				App.getInstance().setToken("");
				AppManager.getAppManager().finishAllActivity();
				Intent intent = new Intent(getContext(), LoginActivity.class);
				// CLEAR_TOP drops the activities above an existing LoginActivity in its task
				// instead of stacking another one on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getContext().startActivity(intent);

				break;

			default:
				break;
			}

		}
	};

	public BalanceLackDialog(Context context) {

		super(context, theme);
		setContentView(R.layout.dialog_balabce_lack);
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Applies a margin of 60 scaled by App.dip; e.g. windowWidth 1080 and dip 3 give 1080 -
		// 180 = 900 px.
		p.width = (int) (App.windowWidth - 60 * App.dip);
		getWindow().setAttributes(p);
		TextView respond = (TextView) findViewById(R.id.exit_login);
		respond.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exit_login:
		// re_login shares the dismiss branch with exit_login.
		case R.id.re_login:
			dismiss();
			break;
		default:
			break;
		}

	}
}
