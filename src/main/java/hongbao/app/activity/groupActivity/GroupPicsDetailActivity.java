/*
 * Shows one community page picture at full screen width, with its description text above or below
 * it. The data comes in as a serialized bean under the "bean" intent extra. initView reads the
 * bean, finds the views and builds the image-loader options. initData then sets the text, works
 * out the display width and starts the image load. The load callback resizes the ImageView to keep
 * the bitmap's aspect ratio before showing the picture, so initView must run before initData.
 */
package hongbao.app.activity.groupActivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.CommnunityPageImageBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;

public class GroupPicsDetailActivity extends BaseActivity {

	/**
	 * Filled in initView from the "bean" extra; initData reads its description and the image
	 * loader reads its relative picture URL.
	 */
	CommnunityPageImageBean bean;

	ImageView				iv_pic;
	TextView					tv_detail;
	private DisplayImageOptions	options;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_group_pic_detail);
		setTitleImg(0, "详情", 0);
		initView();
		initData();
	}

	private void initView() {
		bean = (CommnunityPageImageBean) getIntent().getSerializableExtra("bean");
		iv_pic = (ImageView) findViewById(R.id.img_layout);
		tv_detail = (TextView) findViewById(R.id.tv_detail);

		// Caches in memory and on disk and honours EXIF orientation, so reopening the same picture
		// reuses the stored bitmap, rotated as the file says.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();


	}

	private void initData() {
		tv_detail.setText(bean.getPageDesp());
		// 图片显示宽度：屏幕宽度减去左右边距
		width = App.windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);
		initImageView();
	}

	/**
	 * Target pixel width, shared between initData and the load callback; it stays 0 until initData
	 * sets it.
	 */
	int width = 0;

	private void initImageView() {
		// loadImage is not bound to a view, so the callback itself must size and fill iv_pic; the
		// URL is the base path plus the bean's relative path.
		ImageLoader.getInstance().loadImage(NetworkConstants.IMG_BASE_PATH + bean.getPicUrl(), options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				float bw = bitmap.getWidth(); // 获得图片的宽高
				float bh = bitmap.getHeight();
				// Height grows by the same factor as width: a 500x800 bitmap with width 1020 gives
				// a rate of 2.04 and a height of 1632.
				float rateW = width / bw; // 计算出宽高缩放率
				float viewH = rateW * bh;
				ViewGroup.LayoutParams lp = iv_pic.getLayoutParams();
				lp.width = width;
				lp.height = (int) viewH;
				iv_pic.setLayoutParams(lp);
				// FIT_XY cannot distort here because the view already has the bitmap's
				// proportions.
				iv_pic.setScaleType(ImageView.ScaleType.FIT_XY);
				iv_pic.setImageBitmap(bitmap);
				ProgressDialogUtil.dismiss(GroupPicsDetailActivity.this);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}
}
