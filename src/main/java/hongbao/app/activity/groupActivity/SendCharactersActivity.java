/*
 * Lets the user send a number of peaches for a topic and account, then passes the outcome to the
 * caller and to other screens. The "type" extra chooses the mode: "1" shows the message box and
 * sends its text, while "2" hides it and sends a fixed greeting. A submit with a non-zero count
 * calls HomeModule.SendFlowers tagged SEND_FLOWER, and the reply comes back to successHandle or
 * faieldHandle under that tag. clickCount lets only the first accepted tap send a request until a
 * failure resets it.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.mobileim.conversation.YWGeoMessageBody;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.uisample.ChattingOperationCustomSample1;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.BalanceLackDialog;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.uis.activity.GroupCircleFriendActivity;
import hongbao.app.util.SoutUtil;
import hongbao.app.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendCharactersActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to the running screen in onCreate so other code can reach it.
	 */
	public static SendCharactersActivity instance;
	/**
	 * Tag given to ResultHandler and matched in successHandle and faieldHandle.
	 */
	private static final int SEND_FLOWER = 3;
	private EditText et_flowerSum, et_feedback;
	private Context mContext;
	private YWGeoMessageBody messageBody;
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_characters);
		messageBody = (YWGeoMessageBody) getIntent().getSerializableExtra("geo");
		App.getInstance().pushOneActivity(this);
		instance = SendCharactersActivity.this;
		setTitleNames("取消", "送桃", null);
		initContext();


	}

	private String topicId = "", accountId = "", type = "";

	private void initContext() {
		mContext = SendCharactersActivity.this;

		// getExtras() is null when the intent carries no extras, so this screen must be started
		// with them; a missing key yields null, replacing the "" default.
		topicId = getIntent().getExtras().getString("topicId");
		accountId = getIntent().getExtras().getString("accountId");
		type = getIntent().getExtras().getString("type");
		et_flowerSum = (EditText) findViewById(R.id.et_flowersum);
		et_feedback = (EditText) findViewById(R.id.feedback_edit);

		btn_submit = (Button) findViewById(R.id.add_branch_confim);
		btn_submit.setOnClickListener(this);
		ll_inputContent = (LinearLayout) findViewById(R.id.ll_send_peach_content);
		// Any other type keeps the layout's own visibility for the input area.
		if ("1".equals(type))
			ll_inputContent.setVisibility(View.VISIBLE);
		else if ("2".equals(type))
			ll_inputContent.setVisibility(View.GONE);
	}

	private Button btn_submit;
	LinearLayout ll_inputContent;
	/**
	 * Counts accepted submits; a request is sent only when it reaches 1, and faieldHandle sets it
	 * back to 0.
	 */
	int clickCount = 0;
	String flowerSum = "";
	String content = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_branch_confim:
			flowerSum = et_flowerSum.getText().toString().trim();
			content = et_feedback.getText().toString().trim();

			if ("2".equals(type)) {
				if (!TextUtils.isEmpty(flowerSum)) {
					// A count of 0 is rejected before clickCount changes, so the user can correct
					// it and tap again.
					if (Integer.parseInt(flowerSum) == 0) {
						Toast.makeText(SendCharactersActivity.this, "送桃数量不能为0", Toast.LENGTH_SHORT).show();
						break;
					}
					clickCount++;
					// The first valid tap raises clickCount to 1 and sends. A second tap makes it
					// 2 and sends nothing, so repeated taps do not send duplicates.
					if (clickCount == 1) {
						btn_submit.setBackgroundResource(R.drawable.rect_gray);
						// The input area is hidden in this mode, so the typed content is replaced
						// with a fixed greeting.
						content = "猴年送桃,大吉大利";
						SoutUtil.sout("---送桃参数==" + "topicId=" + topicId + ";accountId=" + accountId + ";flowerSum=" + flowerSum + ";content=" + content + ";type=" + type);
						HomeModule.getInstance().SendFlowers(new ResultHandler(SEND_FLOWER), topicId, accountId, flowerSum, content, type, SendCharactersActivity.this);
						break;
					}
					break;
				} else if (TextUtils.isEmpty(flowerSum))
					App.sendToastMessage("请输入送桃个数");

			} else if ("1".equals(type)) {
				if (!TextUtils.isEmpty(flowerSum)) {
					if (Integer.parseInt(flowerSum) == 0) {
						Toast.makeText(SendCharactersActivity.this, "送桃数量不能为0", Toast.LENGTH_SHORT).show();
						break;
					}
					clickCount++;
					if (clickCount == 1) {
						btn_submit.setBackgroundResource(R.drawable.rect_gray);
						SoutUtil.sout("---送桃参数==" + "topicId=" + topicId + ";accountId=" + accountId + ";flowerSum=" + flowerSum + ";content=" + content + ";type=" + type);
						// The typed text is sent as it is and may be empty.
						HomeModule.getInstance().SendFlowers(new ResultHandler(SEND_FLOWER), topicId, accountId, flowerSum, content, type, SendCharactersActivity.this);
						break;
					}
					break;
				} else if (TextUtils.isEmpty(flowerSum))
					App.sendToastMessage("请输入送桃个数");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case SEND_FLOWER:
			ProgressDialogUtil.dismiss(this);
			Toast.makeText(SendCharactersActivity.this, "送桃成功", Toast.LENGTH_SHORT).show();
			try {
				// The reply is parsed as JSON whose "resultCode" object holds "num"; a parse error
				// is only printed, after the success toast has already shown.
				JSONObject peachObj = new JSONObject(obj.toString());
				peachObj = peachObj.getJSONObject("resultCode");
				String flower_num = peachObj.getString("num");

				Intent data = new Intent();
				data.putExtra("flowers", flower_num);
				// The caller receives the returned num under "flowers".
				setResult(RESULT_OK, data);
				App.getInstance();
				// App stores the count entered here, not the num returned by the server.
				App.send_peach_num = flowerSum;
				App.getInstance();
				SoutUtil.sout("---成功送桃App.send_peach_num=" + App.send_peach_num);
				// In mode "1" the returned total is copied into the static Flower_num of four
				// screens before finishing.
				if ("1".equals(type)) {
					CommunityDetail.Flower_num = Integer.parseInt(flower_num);
					CommunityActivity.Flower_num = Integer.parseInt(flower_num);
					GroupCircleFriendActivity.Flower_num = Integer.parseInt(flower_num);
					GroupCircleFriendFragment.Flower_num = Integer.parseInt(flower_num);
					finish();
				}
				// Runs in both modes, including after the finish() above, whenever num is not
				// empty.
				if (!TextUtils.isEmpty(flower_num)) {
					final List<String> aliID = new ArrayList<String>();
					aliID.add(flowerSum);
					if (aliID != null && aliID.size() > 0) {
						if (flowerSum.isEmpty()) {
							Toast.makeText(this, "你没有输入送桃数量，取消送桃", Toast.LENGTH_SHORT).show();
							finish();
							break;
						}

						// The listener receives a one-item list holding the entered count.
						ChattingOperationCustomSample1.selectContactListener.onSelectCompleted(aliID);
						finish();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}

	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		switch (netNum) {
		case SEND_FLOWER:
			// Resetting clickCount and the button colour lets the user submit again.
			clickCount = 0;
			btn_submit.setBackgroundResource(R.drawable.rect_green);
			ProgressDialogUtil.dismiss(this);
			VolleyError vol = (VolleyError) obj;
			// Error code 60000 opens BalanceLackDialog; every other code goes to checkError.
			if (vol.getCode() == 60000) {
				BalanceLackDialog dialog = new BalanceLackDialog(this);
				dialog.show();
			} else {
				checkError(vol);
			}
			break;
		}
	}
}
