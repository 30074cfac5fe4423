/*
 * Edits either the name or the notice of one chat group, chosen by the intent's "edit" flag, and
 * saves it through the IM kit's tribe service. init reads the group id and flag, loads the current
 * group, shows only the matching input and remembers its old value. The title's right button or
 * rightClick then calls updateTribeInfo, which finishes without a request when the text is
 * unchanged. On success the callback returns the new text under "edit" with result code 10002 for
 * a name or 10003 for a notice, then finishes.
 */
package hongbao.app.activity.groupActivity.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.util.Notification;
import hongbao.app.util.openim.LoginSampleHelper;

public class EditTribeInfoNameOrNoticeActivity extends BaseActivity {

	private IYWTribeService mTribeService;
	private TextView tv_hint_num;
	private YWIMKit mIMKit;
	private long mTribeId;
	private View tv_title_left, tv_title_right;


	private LinearLayout tribe_name_layout;
	private LinearLayout tribe_description_layout;
	private EditText mTribeName;
	private EditText mTribeNotice;

	/**
	 * True edits the group name; false edits the notice.
	 */
	private boolean mEdit;

	private String mTribeType;//圈子类型

	/**
	 * These stay null when getTribe returns null, so any text then counts as changed and is sent.
	 */
	private String oldTribeName;
	private String oldTribeNotice;
	private ModifyTribeInfoCallback callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_tribe_info);


		init();
	}



	private void init(){

		mIMKit = LoginSampleHelper.getInstance().getIMKit();
		mTribeService = mIMKit.getTribeService();

		// A missing "tribe_id" gives 0, and a missing "edit" gives false, which selects notice
		// mode.
		mTribeId = getIntent().getLongExtra("tribe_id", 0);
		mEdit = getIntent().getBooleanExtra("edit", false);

		tv_title_left = findViewById(R.id.tv_title_left);
		tv_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title_right = findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateTribeInfo();
			}
		});
		mTribeName = (EditText)findViewById(R.id.tribe_name);
		mTribeNotice = (EditText)findViewById(R.id.tribe_description);

		tv_hint_num = (TextView)findViewById(R.id.tv_hint_num);

		tribe_name_layout = (LinearLayout)findViewById(R.id.tribe_name_layout);
		tribe_description_layout = (LinearLayout)findViewById(R.id.tribe_description_layout);
		
		//获取群信息
		YWTribe mTribeInfo = mTribeService.getTribe(mTribeId);

		//设置界面
		if(mEdit) {
			tribe_name_layout.setVisibility(View.VISIBLE);
			tribe_description_layout.setVisibility(View.GONE);
			if (mTribeInfo != null) {
				oldTribeName = mTribeInfo.getTribeName();
				mTribeName.setText(mTribeInfo.getTribeName());
				mTribeNotice.setText("");
			}
		}else{
			tribe_name_layout.setVisibility(View.GONE);
			tribe_description_layout.setVisibility(View.VISIBLE);
			if (mTribeInfo != null) {
				oldTribeNotice = mTribeInfo.getTribeNotice();
				mTribeName.setText("");
				mTribeNotice.setText(mTribeInfo.getTribeNotice());
				// Seeds the counter from the loaded notice; e.g. a 12-character notice shows
				// 12/30.
				tv_hint_num.setText(mTribeNotice.getText().length()+"/30");
			}
		}
		mTribeNotice.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Recounts after every edit; the 30 is only displayed and does not limit the
				// input.
				tv_hint_num.setText(s.toString().length()+"/30");
			}
		});
		if(!mEdit)
		setTitleContent(R.drawable.back_black, "群公告", "确定");
		else
			setTitleContent(R.drawable.back_black, "群聊名称", "确定");
	}

	@Override
	protected void rightClick() {
		updateTribeInfo();
	}

	/**
	 * Kept as fields so ModifyTribeInfoCallback can return the text that was sent.
	 */
	private String mName;
	private String mNotice;
	private void updateTribeInfo(){
		mName = mTribeName.getText().toString();
		mNotice = mTribeNotice.getText().toString();

		// Each mode compares only its own field; e.g. in name mode an unchanged name finishes at
		// once with no result set.
		if(mName.equals(oldTribeName) && mEdit || mNotice.equals(oldTribeNotice) && !mEdit){
			finish();
		}else{
			if(callback == null)
				callback = new ModifyTribeInfoCallback();
			// The field not being edited is passed as null, so one request changes one field.
			if(!mNotice.equals(oldTribeNotice) && !mEdit){
				mTribeService.modifyTribeInfo(callback, mTribeId, null, mNotice);
			}else if(!mName.equals(oldTribeName) && mEdit){
				mTribeService.modifyTribeInfo(callback, mTribeId, mName, null);
			}
		}
	}


	class ModifyTribeInfoCallback implements IWxCallback{

		@Override
		public void onSuccess(Object... result) {
			Notification.showToastMsg(EditTribeInfoNameOrNoticeActivity.this, "修改成功");
			Intent intent = new Intent();
			if(mEdit){
				intent.putExtra("edit",mName); //改变原來的值
				// Both results use the same "edit" extra, so only the code tells a name from a
				// notice.
				setResult(10002,intent);
			}else{
				intent.putExtra("edit",mNotice); //改变原來的值
				setResult(10003,intent);
			}
			finish();
		}

		@Override
		public void onError(int code, String info) {
			// No finish here, so the activity stays open for another try.
			Notification.showToastMsg(EditTribeInfoNameOrNoticeActivity.this, "修改失败");
		}

		@Override
		public void onProgress(int progress) {
			
		}
		
	}
}
