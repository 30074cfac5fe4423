/*
 * Shows one rental listing with its title, price, an individual-or-agency label and description, a
 * picture carousel with dot indicators, and a button that dials the listing's phone after a
 * confirmation dialog. onCreate binds the views, then either requests the listing by id through
 * HomeModule, whose result arrives in successHandle, or takes a ready bean from the intent as a
 * preview. Both paths end in initData and initViewPage. While the activity is started, a
 * background ScrollTask advances currentItem every three seconds and signals the main-thread
 * handler, which moves the pager. onPageSelected keeps currentItem and the dots in step with
 * manual swipes.
 */
package hongbao.app.uis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.RentHouseDetailBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.imagecache.ImageCacheManager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 租房详情
 */
public class RentHouseDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * Request code handed to ResultHandler when the listing is fetched by id.
	 */
	private static final int RENT_HOUSE_DETAIL = 1;
	private ImageView call;
	private TextView detail_title, detail_price, detail_type, detail_desc;
	private String call_phone;
	private List<String> imgIdArray; // 图片地址数组
	private ImageView[] mImageViews;
	// 轮换的ViewPager
	private ViewPager r_picture;
	// 显示点的容器
	private ViewGroup group;
	// 显示点
	private ImageView[] tips;
	private Handler handler;
	private int currentItem = 0;
	private int houseId;
	private String type;
	private RentHouseDetailBean bean;
	private ScheduledExecutorService scheduledExecutorService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renthouse_detail);
		// The handler is created on the main thread, so the pager is moved there even though
		// ScrollTask runs on the executor's thread; it ignores the message content and only reads
		// currentItem.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				r_picture.setCurrentItem(currentItem);
			}
		};
		initView();
		// -1 marks a missing id, and loadDate closes the screen in that case.
		houseId = getIntent().getIntExtra("houseId", -1);
		type = getIntent().getStringExtra("type");
		loadDate();
	}

	/**
	 * 详情数据加载
	 * 
	 */
	private void loadDate() {
		// A type ending in "DETAIL" means the listing is fetched from the server by id; any other
		// type shows the bean passed in the "data" extra as a preview, with no network call.
		if (type.endsWith("DETAIL")) {
			if (houseId != -1) {
				setTitleContent(0, "详情", "");
				HomeModule.getInstance().getRentHouseDetail(
						new ResultHandler(RENT_HOUSE_DETAIL), houseId);
			} else {
				finish();
			}
		} else {
			bean = (RentHouseDetailBean) getIntent().getSerializableExtra(
					"data");
			setTitleContent(0, "预览", "");
			initData();
		}
	}

	@Override
	protected void onStart() {
		// A fresh executor is built on every start because onStop shuts the old one down and
		// clears it. The first tick comes after 1 second, then every 3 seconds.
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (scheduledExecutorService != null) {
			// shutdownNow stops the timer, so the pager is not advanced while the activity is not
			// visible.
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
		super.onStop();
	}

	/**
	 * 数据填充
	 */
	private void initData() {
		call_phone = bean.getMobile();
		detail_title.setText(bean.getTitle());
		detail_price.setText(bean.getPrice());
		detail_desc.setText(bean.getContent());
		// 1、个人租房 2、中介租房
		switch (bean.getIdentity()) {
		case 1:
			detail_type.setText("个人");
			break;
		case 2:
			detail_type.setText("中介");
			break;
		}
		// This one list sets both the number of dots and the number of pages, so the two always
		// match.
		imgIdArray = bean.getPic();
		initViewPage();
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		bean = (RentHouseDetailBean) obj;
		initData();
	}

	/**
	 * 绑定事件
	 */
	private void initView() {
		call = (ImageView) findViewById(R.id.call_rent_phone);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		r_picture = (ViewPager) findViewById(R.id.viewPager);
		detail_title = (TextView) findViewById(R.id.rent_detail_title);
		detail_price = (TextView) findViewById(R.id.rent_detail_price);
		detail_type = (TextView) findViewById(R.id.rent_detail_type);
		detail_desc = (TextView) findViewById(R.id.rent_house_desc);
		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callCompany(call_phone);
			}
		});

	}

	/** 初始化viewPage中的图片 */

	private void initViewPage() {
		// One 10x10 dot per picture. The first dot starts green because the pager starts on page
		// 0.
		tips = new ImageView[imgIdArray.size()];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.green_point);
			} else {
				tips[i].setBackgroundResource(R.drawable.gray_point);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 8;
			layoutParams.rightMargin = 8;
			layoutParams.bottomMargin = 15;
			group.addView(imageView, layoutParams);
		}
		mImageViews = new ImageView[imgIdArray.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(this);
			mImageViews[i] = imageView;
			mImageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (imgIdArray.get(i).startsWith("/storage")) {
				ImageLoader.getInstance().displayImage(
						"file://" + imgIdArray.get(i),
						imageView,
						ImageLoaderUtils
								.createRGBOptions(R.drawable.default_img));
			} else {
				ImageCacheManager.CacheImage(NetworkConstants.IMG_BASE_PATH
						+ imgIdArray.get(i), imageView, R.drawable.default_img);
			}
			mImageViews[i] = imageView;
		}
		r_picture.setAdapter(new MyAdapter());
		r_picture.addOnPageChangeListener(this);
		r_picture.setCurrentItem(0);
	}

	/**
	 * 呼叫房主
	 */
	private void callCompany(final String call_number) {
		DialogCommen dialogCommen = new DialogCommen(this);
		dialogCommen
				.setMessage("是否拨打电话?\n" + call_number)
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
					@Override
					public void okClick(DialogCommen dialogCommen) {
						// With no number the dialog still closes, but nothing is dialed.
						if (call_number != null) {
							Intent dialIntent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + call_number));

							startActivity(dialIntent);
						}
						dialogCommen.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialogCommen) {
						dialogCommen.dismiss();
					}
				}).show();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentItem = position;
		// getCount equals the picture count, so position is already in range and the modulo leaves
		// it unchanged; for example, page 2 of 3 stays 2.
		setImageBackground(position % mImageViews.length);
	}

	/**
	 * 填充viewpage : 页面适配器
	 */
	class MyAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// No endless paging: the count is exactly the number of pictures, and wrap-around
			// comes only from ScrollTask.
			return mImageViews.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view here is needed because instantiateItem re-adds the same ImageView
			// instance, which must have no parent when it is added again.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mImageViews[position]);
			return mImageViews[position];
		}
	}

	/**
	 * 设置选中的position数字的背景
	 * 
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.green_point);
			} else {
				tips[i].setBackgroundResource(R.drawable.gray_point);
			}
		}
	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// Guards the pager field only for this task; onPageSelected writes currentItem without
			// this lock.
			synchronized (r_picture) {
				// 图片尚未加载时跳过，避免异常终止定时任务
				if (mImageViews == null || mImageViews.length == 0) {
					return;
				}
				// Wraps to the first picture after the last; for example, with 3 pictures, 2
				// becomes (2+1)%3 = 0.
				currentItem = (currentItem + 1) % mImageViews.length;
				handler.obtainMessage().sendToTarget();
			}
		}
	}
}
