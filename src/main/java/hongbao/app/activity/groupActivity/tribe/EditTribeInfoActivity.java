/*
 * Collects a group name and notice and creates an OpenIM tribe through the kit held by
 * LoginSampleHelper when the title bar's right button is pressed. The tribe type comes from the
 * "tribe_type" extra and defaults to CHATTING_GROUP. On success the new tribe id goes back to the
 * caller as "tribe_id" with RESULT_OK and the screen closes; on error it stays open so the user
 * can retry.
 */
package hongbao.app.activity.groupActivity.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.util.Notification;
import hongbao.app.util.openim.LoginSampleHelper;

/**
 * 创建群：extra "tribe_type" 为 YWTribeType 名称；成功后以 "tribe_id" 返回 RESULT_OK
 */
public class EditTribeInfoActivity extends BaseActivity {

	private EditText mTribeName;
	private EditText mTribeNotice;
	private TextView tv_hint_num;
	private YWTribeType mTribeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_tribe_info);
		mTribeName = (EditText) findViewById(R.id.tribe_name);
		mTribeNotice = (EditText) findViewById(R.id.tribe_description);
		tv_hint_num = (TextView) findViewById(R.id.tv_hint_num);
		String type = getIntent().getStringExtra("tribe_type");
		// YWTribeType.valueOf throws IllegalArgumentException for a non-empty string that matches
		// no constant name, so callers must pass an exact enum name.
		mTribeType = TextUtils.isEmpty(type) ? YWTribeType.CHATTING_GROUP : YWTribeType.valueOf(type);
		tv_hint_num.setText("0/30");
		mTribeNotice.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Shows the notice's current length against 30, e.g. a 12-character notice reads
			// "12/30".
			public void afterTextChanged(Editable s) {
				tv_hint_num.setText(s.toString().length() + "/30");
			}
		});
		setTitleContent(R.drawable.back_black, "创建群聊", "确定");
	}

	@Override
	protected void rightClick() {
		String name = mTribeName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			makeText("请输入群名称");
			return;
		}
		// A null kit means no OpenIM login, so no request is made.
		YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
		if (imKit == null) {
			makeText("请先登录");
			return;
		}
		imKit.getTribeService().createTribe(new IWxCallback() {
			@Override
			public void onSuccess(Object... result) {
				Notification.showToastMsg(EditTribeInfoActivity.this, "创建成功");
				// The first callback result is cast to YWTribe to read the new tribe's id.
				setResult(RESULT_OK, new Intent().putExtra("tribe_id", ((YWTribe) result[0]).getTribeId()));
				finish();
			}

			@Override
			public void onError(int code, String info) {
				Notification.showToastMsg(EditTribeInfoActivity.this, "创建失败");
			}

			@Override
			public void onProgress(int progress) {
			}
		}, mTribeType, name, mTribeNotice.getText().toString(), null);
	}
}
