/*
 * Shows the user's head picture full screen and lets it be saved to external storage. initView
 * reads the picture path from the "headpic" intent extra and wires the header buttons. initData
 * wraps that path in a one-item list for the AlbumViewPager and plays a short zoom-and-fade-in.
 * The save button copies the picture into a fixed folder on a background thread unless a file of
 * the same name is already there, and a single tap hides the pager with the reverse animation.
 */
package hongbao.app.activity.mineActivity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import hongbao.app.Album.AlbumViewPager;
import hongbao.app.Album.LocalImageHelper;
import hongbao.app.Album.MatrixImageView;
import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.util.FileUtil;
import hongbao.app.util.ImageUtils;
import hongbao.app.util.SoutUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看头像大图
 * 
 */
public class CheckHeadPicViewActivity extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {
	/**
	 * Static reference assigned in initView to the most recently created instance.
	 */
	public static CheckHeadPicViewActivity instance;

	ImageView mBackView, delete;
	TextView mCountView, save;
	AlbumViewPager viewpager;
	View pagerContainer;

	/**
	 * Holds at most one entry, built from headPic in initData; position stays 0, so page 0 is the
	 * only page that save ever reads.
	 */
	List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();
	int position = 0;
	View mHeaderBar;
	String headPic = "";
	/**
	 * Keeps the counter text as page number over total, e.g. page index 0 of a one-item adapter
	 * gives 1/1; initView hides the counter, so this text is not visible here.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// update mCountView
			if (viewpager.getAdapter() != null) {
				String text = new StringBuilder().append(position + 1).append("/").append(viewpager.getAdapter().getCount()).toString();
				mCountView.setText(text);
			} else {
				mCountView.setText("0/0");
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	/**
	 * Set in onClick just before the save thread starts, and the thread then reads them from these
	 * fields.
	 */
	String folder = "", imageName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_album_detail);


		App.getInstance().pushOneActivity(this);

		initView();
		initData();
	}

	private void initView() {		
		instance = this;
		// If the intent has no extras, the exception is caught and headPic stays empty, so
		// initData adds no picture.
		try {
			headPic = getIntent().getExtras().getString("headpic");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
		mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
		mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
		mHeaderBar = findViewById(R.id.album_item_header_bar);
		delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
		save = (TextView) findViewById(R.id.header_save);
		pagerContainer = findViewById(R.id.pagerview);

		delete.setVisibility(View.GONE);
		save.setVisibility(View.VISIBLE);
		mCountView.setVisibility(View.GONE);
		mHeaderBar.setBackgroundResource(R.color.white);
		save.setOnClickListener(this);
		mBackView.setOnClickListener(this);
		mCountView.setOnClickListener(this);

		viewpager.setOnPageChangeListener(pageChangeListener);
	}

	private void initData() {
		try {
			if (!TextUtils.isEmpty(headPic)) {
				LocalImageHelper.LocalFile lf = new LocalImageHelper.LocalFile();
				lf.setPath(headPic);
				lf.setOriginalUri(headPic);
				SoutUtil.sout("=========头像地址===" + headPic);
				lf.setThumbnailUri(headPic);
				pictures.add(lf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		pagerContainer.setVisibility(View.VISIBLE);
		viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));
		viewpager.setCurrentItem(position);
		mCountView.setText(new StringBuilder().append(position + 1).append("/").append(pictures.size()));

		AnimationSet set = new AnimationSet(true);
		// Grows from 90% to full size around the container's centre while fading in from 10%
		// opacity, both over 200 ms.
		ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		scaleAnim.setDuration(200);
		set.addAnimation(scaleAnim);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
		alphaAnim.setDuration(200);
		set.addAnimation(alphaAnim);
		pagerContainer.startAnimation(set);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_bar_photo_back:
		// Tapping the counter closes the screen just like the back button.
		case R.id.header_bar_photo_count:
			finish();
			break;
		case R.id.header_save:
			// With no head picture there is nothing to save.
			if (pictures.isEmpty()) {
				break;
			}
			folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongbao/headpic/save/";// SD卡上的保存目录
			// Keeps only the part after the last separator, e.g. a path ending /a/b/head.jpg gives
			// head.jpg; a path with no separator is used whole, since lastIndexOf returns -1.
			imageName = pictures.get(position).getPath().substring(pictures.get(position).getPath().lastIndexOf(File.separator) + 1);

			// The check is by name only, so a different picture with the same file name is
			// reported as already saved.
			if (FileUtil.checkFileExist(folder + imageName)) {
				App.sendToastMessage("该图片已保存");
			} else {
				// The copy runs off the UI thread; its toast tells whether the file was written.
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							ImageUtils.saveImageToSD(CheckHeadPicViewActivity.this, folder + imageName, pictures.get(position).getPath(), imageName);
							App.sendToastMessage("保存成功！");
						} catch (IOException e) {
							e.printStackTrace();
							App.sendToastMessage("保存失败");
						}
					}

				};
				thread.start();
			}
			break;
		}
	}

	@Override
	public void onSingleTap() {
		// The container is hidden, then a 200 ms shrink to 90% and fade to transparent is started
		// on it.
		pagerContainer.setVisibility(View.GONE);
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		scaleAnim.setDuration(200);
		set.addAnimation(scaleAnim);
		AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.0f);
		alphaAnim.setDuration(200);
		set.addAnimation(alphaAnim);
		pagerContainer.startAnimation(set);
	}
}
