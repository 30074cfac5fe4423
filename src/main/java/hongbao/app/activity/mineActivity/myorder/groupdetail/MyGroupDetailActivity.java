/*
 * Shows the detail screen for one group purchase that the user started or joined. `onCreate`
 * builds the views, then asks `HomeModule` for the group named by the "groupId" extra.
 * `successHandle` hands the returned `GroupSucBean` to `successGroup`, which fills the product
 * line, rows of member avatars, the number still missing, the list, the bottom bar and a countdown
 * timer. When that timer finishes it sends a `TIME_OVER` request, and a true reply switches the
 * page to the failed state. The loaded bean, `isTimeOver` and `downTimer` are shared between these
 * callbacks and the click listeners.
 */
package hongbao.app.activity.mineActivity.myorder.groupdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.MainActivity;
import hongbao.app.activity.houActivity.HomeLandActivity;
import hongbao.app.activity.webActivity.GroupPlayActivity;
import hongbao.app.adapter.MyGroupDetailAdapter;
import hongbao.app.bean.GroupRecordBean;
import hongbao.app.bean.GroupSucBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pops.GroupInvitationPop;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.StringUtils;
import hongbao.app.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyGroupDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes given to `ResultHandler` and matched on `netNum` in `successHandle` and
	 * `faieldHandle`.
	 */
	public static final int TIME_OVER = 0;

	public static final int SUCCESS = 1;

	private ImageView img_group_state;

	TextView tv_cha_num;

	private CircleImageView icon;

	private TextView tv_content;

	private TextView tv_group;

	private ListView teams;

	private MyGroupDetailAdapter adapter;

	private String groupId = "";

	private TextView tv_down_count;

	private View ll_tips;

	private LinearLayout ll_teamHeader;

	private Button bt_gogroup;

	private View rl_bottom;

	private ImageView img_bottom;

	private GroupSucBean bean;

	/**
	 * Set only by the countdown's `onFinish`; once true, `showPop` no longer opens the invitation
	 * popup.
	 */
	private boolean isTimeOver = false;

	private View parent;

	private GroupCountDownTimer downTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_group_detail_layout);
		setTitleImg(0, "我的团", 0);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks, and stops an `onFinish` that would otherwise send a
		// `timeOver` request after the screen is gone.
		if (downTimer != null) {
			downTimer.cancel();
			downTimer = null;
		}
		super.onDestroy();
	}

	private void initData() {
		groupId = getIntent().getStringExtra("groupId");
		// Without a non-empty id no request is made, so the views keep their layout defaults.
		if (groupId != null && !TextUtils.isEmpty(groupId)) {
			HomeModule.getInstance().successGroup(new ResultHandler(SUCCESS),
					groupId);
		}
	}

	private void initViews() {
		parent = findViewById(R.id.parent);
		ll_teamHeader = (LinearLayout) findViewById(R.id.ll_teamHeader);
		tv_down_count = (TextView) findViewById(R.id.tv_dwon_count);
		icon = (CircleImageView) findViewById(R.id.img_icon);
		icon.setIsCircle(false);
		icon.setRoundRect(5);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_group = (TextView) findViewById(R.id.tv_group);
		img_group_state = (ImageView) findViewById(R.id.img_group_state);
		teams = (ListView) findViewById(R.id.alv_teams);
		adapter = new MyGroupDetailAdapter();
		teams.setAdapter(adapter);
		ll_tips = findViewById(R.id.ll_tips);
		rl_bottom = findViewById(R.id.rl_bottom);
		img_bottom = (ImageView) findViewById(R.id.img_bottom);
		bt_gogroup = (Button) findViewById(R.id.bt_gogroup);
		findViewById(R.id.rl_group).setOnClickListener(this);
		tv_cha_num = (TextView) findViewById(R.id.tv_cha_num);
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case TIME_OVER:
			// The reply is cast to `Boolean`; only true changes the page to the failed state.
			boolean bl_over = (Boolean) obj;
			if (bl_over) {
				timeOverState();
			}
			break;
		case SUCCESS:
			successGroup((GroupSucBean) obj);
			ProgressDialogUtil.dismiss(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		case SUCCESS:
			ProgressDialogUtil.dismiss(this);
			break;
		default:
			break;
		}
		// The base handling still runs after the dialog is dismissed.
		super.faieldHandle(obj, netNum);
	}

	/**
	 * Reached both from a confirmed timeout and from a loaded state of "-2"; the button then
	 * reopens the product through `AgainGroup`.
	 */
	private void timeOverState() {
		img_group_state.setImageResource(R.drawable.group_fail_icon);
		ll_tips.setVisibility(View.VISIBLE);
		rl_bottom.setVisibility(View.VISIBLE);
		img_bottom.setVisibility(View.VISIBLE);
		bt_gogroup.setText("再拼一次");
		bt_gogroup.setOnClickListener(new AgainGroup());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_group:
			// Before data loads, or without a play URL, tapping this row does nothing.
			if (this.bean != null && this.bean.getPlayUrl() != null
					&& !TextUtils.isEmpty(this.bean.getPlayUrl())) {
				Intent intent = new Intent(this, GroupPlayActivity.class);
				intent.putExtra("url", bean.getPlayUrl());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void successGroup(GroupSucBean bean) {
		this.bean = bean;
		setProductInfo(bean);
		// Any exception while building avatar rows is swallowed so the rest of the screen still
		// fills; a non-numeric `group_num` means no avatars.
		try {
			setTeamHeader(0, Integer.parseInt(bean.getGroup().getGroup_num()),
					bean);
		} catch (NumberFormatException e) {

		} catch (IndexOutOfBoundsException e) {

		} catch (Exception e) {

		}
		// If either count fails to parse, both the missing-count text and the timer are skipped.
		// With `group_num` "5" and `num` "3", `chaNum` gets 2.
		try {
			int groupNum = Integer.parseInt(bean.getGroup().getGroup_num());
			int jionNum = Integer.parseInt(bean.getGroup().getNum());
			chaNum(groupNum - jionNum);
			setDownTimer(bean);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		adapter.setList(bean.getGroupRecordList());
		bottomState(bean);
	}

	/**
	 * No timer when the state is "-2". A negative value from `dateCha` also leaves the text unset.
	 */
	private void setDownTimer(GroupSucBean bean) {
		if (bean != null && bean.getGroup() != null) {
			if (!TextUtils.equals(bean.getGroup().getState(), "-2")) {
				long cha = StringUtils.dateCha(bean.getGroup().getStarttime(),
						bean.getGroup().getEndtime());
				if (cha >= 0) {
					try {
						// `hour` counts hours and becomes milliseconds: "24" gives 86,400,000. If
						// `dateCha` returns 3,600,000, the timer runs for 82,800,000 ms (23
						// hours).
						long hour = ((long) Long
								.parseLong(bean.getGroup().getHour()) * 60 * 60 * 1000);
						long time = hour - cha;
						if (time <= 0) {
							// A zero result shows the zero text here but sends no `timeOver`
							// request.
							String text = "剩余00：00：00结束";
							setTimeText(text);
						} else {
							// The old timer is cancelled so two timers never write the same text.
							if (downTimer != null) {
								downTimer.cancel();
							}
							downTimer = new GroupCountDownTimer(
									time, 1000);
							downTimer.start();
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Styles only the digits after the two-character prefix. With num 12 the prefix "还差12" has
	 * length 4, so indices 2 to 4 are styled. A value of zero or less shows the thank-you line
	 * instead.
	 */
	private void chaNum(int num) {
		if (num > 0) {
			String prefix = "还差" + num;
			String fullText = prefix + "人，盼你如南方人暖暖气~";
			SpannableString styledText = new SpannableString(fullText);
			styledText.setSpan(new TextAppearanceSpan(this,
					R.style.group_detail_chaNum_style), 2, prefix.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_cha_num.setText(styledText, TextView.BufferType.SPANNABLE);
		} else {
			tv_cha_num.setText("对于诸位大侠的相助，团长感激涕零");
		}
	}

	/**
	 * Fills one horizontal row with at most five square avatar slots, then recurses for the next
	 * row. Each slot is (screen width minus 40dp) / 5; at 1080 px and density 3, that is (1080 −
	 * 120) / 5 = 192 px. With num 7, slots 0–4 go in the first row. At i = 5 that row is added and
	 * a call with start 5 adds slots 5 and 6 and their row. With num 0 an empty row is still
	 * added.
	 */
	private void setTeamHeader(int start, int num, GroupSucBean bean) {
		LinearLayout child = new LinearLayout(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		child.setLayoutParams(params1);
		child.setOrientation(LinearLayout.HORIZONTAL);

		int padding = CommonUtils.dp2px(this, 5);
		int widthPx = getDisplayMetrics().widthPixels;
		int margin = CommonUtils.dp2px(this, 40);
		int itemWidth = (widthPx - margin) / 5;

		for (int i = start; i < num; i++) {
			// every five headers go into a new row
			if (start == i) {

			} else {
				if (i % 5 == 0) {
					ll_teamHeader.addView(child);
					setTeamHeader(i, num, bean);
					// Returning keeps this call from adding its row a second time after the loop.
					return;
				}
			}
			View view = getLayoutInflater().inflate(
					R.layout.my_group_detail_header_item, null);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					itemWidth, itemWidth);
			view.setLayoutParams(param);
			view.setPadding(padding, padding, padding, padding);
			headerData(view, i, bean);
			child.addView(view);
		}
		ll_teamHeader.addView(child);
	}

	/**
	 * Slots with a record show that member's picture, and only slot 0 shows the top badge. Slots
	 * past the list get the placeholder and open the invitation popup when tapped.
	 */
	private void headerData(View view, int i, GroupSucBean bean) {
		CircleImageView header = (CircleImageView) view
				.findViewById(R.id.img_header);
		ImageView top = (ImageView) view.findViewById(R.id.img_top);
		if (i < bean.getGroupRecordList().size()) {
			if (i == 0) {
				ImageLoader.getInstance().displayImage(
						((GroupRecordBean) bean.getGroupRecordList().get(i)).getHeadpic(), header,
						ImageLoaderUtils.createOptions(R.drawable.circle_header_icon));
				top.setVisibility(View.VISIBLE);
			} else {
				ImageLoader.getInstance().displayImage(
						((GroupRecordBean) bean.getGroupRecordList().get(i)).getHeadpic(), header,
						ImageLoaderUtils.createOptions(R.drawable.circle_header_icon));
				top.setVisibility(View.GONE);
			}
		} else {
			header.setImageResource(R.drawable.circle_header_icon);
			header.setOnClickListener(new HeaderListener());
			top.setVisibility(View.GONE);
		}

	}

	private class HeaderListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			showPop();
		}

	}

	/**
	 * Uses the loaded bean, which is set in `successGroup` before any path can show this button.
	 */
	private class AgainGroup implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyGroupDetailActivity.this,
					HomeLandActivity.class);
			intent.putExtra("url", bean.getUrl());
			startActivity(intent);
		}
	}

	/**
	 * Relies on the fixed layout "剩余HH：mm：ss结束": "剩余" takes indices 0–1, hours 2–3, minutes 5–6
	 * and seconds 8–9. Each two-digit field gets a dark background and white text, and the
	 * full-width colons between them stay plain.
	 */
	private void setTimeText(String string) {
		SpannableStringBuilder style = new SpannableStringBuilder(string);
		style.setSpan(
				new BackgroundColorSpan(Color.parseColor("#4b4b4b")),
				2,
				4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(
				new BackgroundColorSpan(Color.parseColor("#4b4b4b")),
				5,
				7,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(
				new BackgroundColorSpan(Color.parseColor("#4b4b4b")),
				8,
				10,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		style.setSpan(new ForegroundColorSpan(Color.WHITE),
				2,
				4,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.WHITE),
				5,
				7,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.WHITE),
				8,
				10,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		tv_down_count.setText(style);
	}

	/**
	 * No invitation once the timer has finished, or when the group state is "-2" or "2". The bean
	 * is always loaded here, because only rendered avatar slots call this.
	 */
	private void showPop() {
		if (isTimeOver
				|| TextUtils.equals(bean.getGroup().getState(), "-2")
				|| (TextUtils.equals(bean.getGroup().getState(), "2"))) {
			return;
		}
		GroupInvitationPop pop = new GroupInvitationPop(this, parent);
		pop.showAsDropDown();
	}

	/**
	 * Public entry for the WeChat invitation choice; it only shows the fixed not-available message
	 * through `makeText`.
	 */
	public void wx_invitation() {
		makeText("暂未开通");
	}

	public void sdh_invitation() {
		makeText("暂未开通");
	}

	/**
	 * The reply comes back to `successHandle` under `TIME_OVER`.
	 */
	private void timeOver() {
		HomeModule.getInstance().timeOver(new ResultHandler(TIME_OVER),
				groupId);
	}

	private class GroupCountDownTimer extends CountDownTimer {

		public GroupCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			String text = "剩余00：00：00结束";
			setTimeText(text);
			// The flag is set before the request, so the popup is blocked even if the request
			// fails.
			isTimeOver = true;
			timeOver();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Formatting in GMT+0 makes the remaining milliseconds read as a duration, not a local
			// clock time. For example, 3,661,000 ms prints "01：01：01". The full-width colons keep
			// the indices `setTimeText` expects.
			SimpleDateFormat df = new SimpleDateFormat("HH：mm：ss",
					Locale.getDefault());
			df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
			Date date = new Date(millisUntilFinished);
			String text = "剩余" + df.format(date) + "结束";
			setTimeText(text);
		}

	}

	private void setProductInfo(GroupSucBean bean) {
		// The picture path from the bean is appended to `API_URL1`. Any state other than "1", "2"
		// or "-2" leaves the state icon unchanged.
		ImageLoader.getInstance().displayImage(
				NetworkConstants.API_URL1 + bean.getGroup().getPic(), icon,
				ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
		tv_content.setText(bean.getGroup().getTitle());
		setTextGroup(bean.getGroup().getGroup_num(), bean.getGroup()
				.getGroup_price());

		if (TextUtils.equals(bean.getGroup().getState(), "1")) {
			img_group_state.setImageResource(R.drawable.group_opening_icon);
		} else if (TextUtils.equals(bean.getGroup().getState(), "2")) {
			img_group_state.setImageResource(R.drawable.group_success_icon);
		} else if (TextUtils.equals(bean.getGroup().getState(), "-2")) {
			img_group_state.setImageResource(R.drawable.group_fail_icon);
		}
	}

	/**
	 * With `rens` "3" and `price` "9.9", the text is "3人团: ¥9.9/件". The prefix is 5 characters
	 * long, so "¥" (indices 5–6) and "/件" (9–11) get `style_0`, and the price (6–9) gets
	 * `style_1`.
	 */
	private void setTextGroup(String rens, String price) {
		String prefix = rens + "人团: ";
		String prefix_1 = prefix + "¥";
		String prefix_2 = prefix_1 + price;
		String fullText = prefix_2 + "/件";
		SpannableString styledText = new SpannableString(fullText);
		styledText.setSpan(
				new TextAppearanceSpan(this, R.style.order_detail_style_0),
				prefix.length(), prefix_1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(
				new TextAppearanceSpan(this, R.style.order_detail_style_1),
				prefix_1.length(), prefix_2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(
				new TextAppearanceSpan(this, R.style.order_detail_style_0),
				prefix_2.length(), fullText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_group.setText(styledText, TextView.BufferType.SPANNABLE);
	}

	/**
	 * An open group ("1") hides the bottom bar. Any unlisted state leaves it as the layout
	 * defines.
	 */
	private void bottomState(GroupSucBean bean) {
		if (TextUtils.equals(bean.getGroup().getState(), "1")) {
			rl_bottom.setVisibility(View.GONE);
		} else if (TextUtils.equals(bean.getGroup().getState(), "2")) {
			groupSuccessState();
		} else if (TextUtils.equals(bean.getGroup().getState(), "-2")) {
			timeOverState();
		}
	}

	private void groupSuccessState() {
		rl_bottom.setVisibility(View.VISIBLE);
		img_bottom.setVisibility(View.GONE);
		bt_gogroup.setText("去开个团，点此回商品列表!");
		bt_gogroup.setOnClickListener(new BackGroups());
	}

	private class BackGroups implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyGroupDetailActivity.this,
					MainActivity.class);
			// The static position is set before the activity starts, so it is already in place
			// when `MainActivity` is launched.
			MainActivity.position = 3;
			startActivity(intent);
		}
	}
}
