/*
 * Two-tab screen where a RadioGroup of two buttons decides whether ItemFragment or ItemTwoFragment
 * fills the ll_parent container. Checking a button sets the static pageCard to 1 or 2 and calls
 * setCurrentPressIcon. That method clears both buttons, underlines the chosen one in green and
 * replaces the fragment. onCreate must create the fragments with initFragment before the first
 * setCurrentPressIcon call, because the transaction needs those instances. MyOnPageChangeListener
 * offers the same tab switching driven by a ViewPager, plus a cursor image sized through
 * setImageViewWidth and slid in onPageScrolled using textWidth from setCursor.
 */
package hongbao.app.activity.findActivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseFragmentActivity;
import hongbao.app.activity.houActivity.HomeFlavorFragment;
import hongbao.app.activity.houActivity.LocalBenefitFragment;
import hongbao.app.activity.houActivity.NativeMallFragment;
import hongbao.app.util.CommonUtils;

public class PhoneTVActivity extends BaseFragmentActivity{

	RadioGroup mRadioGroup;
	RadioButton btn_hometown, btn_game;
	HomeFlavorFragment chatRoomsFragment;
	private LocalBenefitFragment localBenefitFragment;
	ItemFragment itemFragment;
	ItemTwoFragment itemTwoFragment;
	private NativeMallFragment nativiMallFragment;
	private int currIndex = 0;
	/**
	 * Static, so the selected tab is shared by all instances and outlives this one. onDestroy
	 * resets it to 1 so the next launch opens the first tab.
	 */
	private static int pageCard = 1;
	private LinearLayout ll_parent;
	private ImageView imageView;
	private int textViewW = 0;
	private int textWidth = 0;
	private static final String[] TITLE = { "央视频道", "卫视频道", "数字频道", "城市频道", "原创频道" };
	private TextView tv_title_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_tv_layout);
		tv_title_left = (TextView)findViewById(R.id.tv_title_left);
		// The left title text works as a back button that closes the screen.
		tv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhoneTVActivity.this.finish();
			}
		});
		mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
		btn_hometown = (RadioButton) findViewById(R.id.btn_hometown);
		btn_game = (RadioButton) findViewById(R.id.btn_happy_games);
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		btn_hometown.setText("央视频道");
		btn_game.setText("卫视频道");

		// Maps the checked button to tab 1 or 2. Any other id is ignored.
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.btn_hometown:
							pageCard = 1;
							setCurrentPressIcon(pageCard);
							break;

						case R.id.btn_happy_games:
							pageCard = 2;
							setCurrentPressIcon(pageCard);
							break;

						default:
							break;
						}
					}
				});

		// Order matters. initTopIcon clears both buttons and initFragment builds the fragments.
		// Only then can setCurrentPressIcon commit a replace with the fragment for pageCard.
		initTopIcon();
		initFragment();
		setCurrentPressIcon(pageCard);

	}

	/**
	 * Resets both buttons to unchecked with the white underline, so the caller can then mark
	 * exactly one.
	 */
	private void initTopIcon() {
		btn_hometown.setChecked(false);
		btn_game.setChecked(false);
		btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				getResources().getDrawable(R.drawable.btm_white1));
		btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				getResources().getDrawable(R.drawable.btm_white1));
	}

	private void setImageViewWidth(int width) {
		// Skips the layout update when the width already matches.
		if (width != imageView.getWidth()) {
			LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			laParams.width = width;
			imageView.setLayoutParams(laParams);
		}
	}



	private void setCursor() {
		WindowManager m = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		// The cursor width is a quarter of the screen width after 40 dp is taken off. For example,
		// on a 1080 px screen where 40 dp comes to 120 px, it gives (1080 - 120) / 4 = 240 px.
		textWidth = (width - CommonUtils
				.dp2px(PhoneTVActivity.this, 40)) / 4;
		setImageViewWidth(textWidth);
	}

	private void setCurrentPressIcon(int i) {
		switch (i) {
		case 1:
			initTopIcon();
			btn_hometown.setChecked(true);
			btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, getResources().getDrawable(R.drawable.btm_green1));
			// replace removes whatever fragment is in ll_parent, so only the chosen tab's fragment
			// is shown.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.ll_parent, itemFragment).commit();

			break;
		case 2:
			initTopIcon();
			btn_game.setChecked(true);
			btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					getResources().getDrawable(R.drawable.btm_green1));
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.ll_parent, itemTwoFragment).commit();
			break;
		default:
			break;

		}
	}

	/**
	 * Five fragments are created here, and setCurrentPressIcon places itemFragment and
	 * itemTwoFragment.
	 */
	private void initFragment() {
		itemFragment = new ItemFragment();
		itemTwoFragment = new ItemTwoFragment();
		chatRoomsFragment = new HomeFlavorFragment();

		nativiMallFragment = new NativeMallFragment();
		localBenefitFragment = new LocalBenefitFragment();

	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected (int arg0) {
			// Page 0 selects tab 1 and page 1 selects tab 2, checking the matching button so the
			// pager and the buttons agree.
			switch (arg0) {
				case 0:
					mRadioGroup.check(R.id.btn_hometown);
					pageCard = 1;
					setCurrentPressIcon(pageCard);
					break;
				case 1:
					mRadioGroup.check(R.id.btn_happy_games);
					pageCard = 2;
					setCurrentPressIcon(pageCard);
					break;

				default:
					break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// The cursor's left margin follows the scroll. Page 0 scrolled halfway (0 + 0.5) with
			// textWidth 240 gives 120 px.
			int redMoveX = (int) ((arg0 + arg1) * textWidth);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			params.leftMargin = redMoveX;
			imageView.setLayoutParams(params);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageCard = 1;

	}
}
