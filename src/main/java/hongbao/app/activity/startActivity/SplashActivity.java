/*
 * Shows guide images fetched from the server for the installed app version and leaves for
 * MainActivity when done. The reply is read as a comma-separated list of image paths; an empty
 * reply, a failed request or a failure reading the package info skips straight to the main screen.
 * Every exit goes through toMain, which clears the first-open flag so the guide is not shown
 * again, then finishes this activity.
 */
package hongbao.app.activity.startActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.MainActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;

//第一次启动的引导页：服务器给的引导图，最后一页"立即体验"进入主页面
public class SplashActivity extends BaseActivity {
	private ViewPager vp_guide;
	private Button bt_enter;
	/**
	 * Starts empty so the page listener's length check is defined before the reply arrives.
	 */
	private String[] pics = new String[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		bt_enter = (Button) findViewById(R.id.bt_enter);
		bt_enter.setText("立即体验");
		bt_enter.setVisibility(View.GONE);
		bt_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toMain();
			}
		});
		vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The enter button shows only on the last page, e.g. with 3 pictures at position
				// 2.
				bt_enter.setVisibility(position == pics.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			// Version name and code are sent as strings; the outcome arrives in successHandle or
			// faieldHandle, both of which end in the guide or the main screen.
			HomeModule.getInstance().getGuidePics(new ResultHandler(0), versionName, String.valueOf(versionCode));
		} catch (Exception e) {
			toMain();
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		if (obj == null || TextUtils.isEmpty(obj.toString())) {
			toMain();
			return;
		}
		pics = obj.toString().split(",");
		// onPageSelected does not fire for the initial page, so a single-image guide must show the
		// button here or it would never appear.
		bt_enter.setVisibility(pics.length == 1 ? View.VISIBLE : View.GONE);
		vp_guide.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pics.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(SplashActivity.this);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				String pic = pics[position];
				// Full URLs are used as is; other entries get IMG_SERVE prefixed.
				ImageLoader.getInstance().displayImage(pic.startsWith("http") ? pic : NetworkConstants.IMG_SERVE + pic, iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages are built on demand and removed when the pager drops them, so only nearby
				// images stay attached.
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		toMain();
	}

	/** 记下已看过引导（TopFirstActivity读的同一标志），进入主页面 */
	private void toMain() {
		// commit writes synchronously, so the flag is stored before the next screen starts.
		getSharedPreferences("cache_utils", Context.MODE_PRIVATE).edit().putBoolean(TopFirstActivity.IS_FIRST_OPEN, false).commit();
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
