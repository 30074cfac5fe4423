/*
 * Lets the user set a remark name for an IM contact given by the accountId extra. The remark goes
 * through the IM contact service. On success the handler shows a confirmation and closes the
 * screen, and the name is also saved in a SharedPreferences file keyed by accountId, which
 * initData reads to prefill the field next time. The title's right button runs this request, and
 * onClick repeats the same steps for btn_logout.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.util.openim.LoginSampleHelper;

public class InforSettingActivity extends BaseActivity implements View.OnClickListener {
	private EditText	account;
	/**
	 * Taken at construction from LoginSampleHelper's IM kit, so that kit must be ready before this
	 * activity is created.
	 */
	final IYWContactService	contactService	= LoginSampleHelper.getInstance().getIMKit().getContactService();
	private Button	logout;
	/**
	 * Built on the thread that creates the activity; the success callback posts here so the toast
	 * and finish run on that thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			makeText("修改成功");
			finish();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		userNickName = intent.getStringExtra("userNickName");
		// Serves both as the contact id sent to the service and as the suffix of the preferences
		// file name and key.
		accountId = intent.getStringExtra("accountId");
		setContentView(R.layout.activity_infor_setting);
		setTitleContent(0, "设置备注", "完成");

		initView();
		initData();
	}

	@Override
	protected void rightClick() {
		String name = account.getText().toString().trim();
		// Blank or whitespace-only input is rejected before any request is made.
		if (TextUtils.isEmpty(name)) {
			makeText("请输入备注名字");
		} else {
			// The app key from the IM core is passed with the contact id so the service can locate
			// the contact.
			contactService.chgContactRemark(accountId, LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(), name, new IWxCallback() {

				@Override
				public void onSuccess(Object... result) {
					handler.sendEmptyMessage(0);
					// File name and key are the same string: accountId "42" gives "nameName42" for
					// both.
					SharedPreferences sp = getSharedPreferences("nameName" + accountId, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("nameName" + accountId,
							account.getText().toString().trim());
					// commit writes synchronously, so the saved remark is on disk before the
					// callback returns.
					editor.commit();
				}

				@Override
				public void onProgress(int progress) {

				}

				// On error nothing is shown and the screen stays open.
				@Override
				public void onError(int code, String info) {

				}
			});
		}
	}

	private String	userNickName;
	private String	accountId;

	private void initView() {
		account = (EditText) findViewById(R.id.tv_account);
		logout = (Button) findViewById(R.id.btn_logout);
	}

	private void initData() {
		SharedPreferences sp = getSharedPreferences("nameName" + accountId, Context.MODE_PRIVATE);
		// Falls back to an empty field when no remark has been saved for this account.
		account.setText(sp.getString("nameName" + accountId, ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout:
			String  name = account.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				makeText("请输入备注名字");
			} else {
				// Same request and storage steps as rightClick.
				contactService.chgContactRemark(accountId, LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(), name, new IWxCallback() {

					@Override
					public void onSuccess(Object... result) {
						handler.sendEmptyMessage(0);
						SharedPreferences sp = getSharedPreferences("nameName" + accountId, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("nameName" + accountId,
								account.getText().toString().trim());
						editor.commit();
					}

					@Override
					public void onProgress(int progress) {
					}
					@Override
					public void onError(int code, String info) {
					}
				});
			}
			break;

		default:
			break;
		}
	}
}
