/*
 * A PopupWindow subclass that inflates delete_photo_layout as its own content, sized to full width
 * and content height, with its delete and cancel views handled by its own onClick. The caller
 * passes the Activity and Handler and then shows the popup itself, since nothing here positions or
 * shows it.
 */
package hongbao.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hongbao.app.R;

/**
 * 删除图片的确认弹窗，确认删除时向handler发送消息0
 */
public class DeletePhotoPop extends PopupWindow implements OnClickListener {
	/** PopupWindow动画 */
	private static int theme = R.style.mypopwindow_anim_style;
	private Activity mActivity;
	private Handler handler;
	/** 选择图片图层 */
	private LinearLayout select_photo_layout;
	private TextView delete, delete_cancel;
	/** 照片的路径 */
	private String picPath;
	private Uri photoUri; // 照相后照片的存放路径

	/**
	 * 构造器
	 */
	public DeletePhotoPop(Activity activity, Handler handler) {
		// The animation style is applied before the content view is set, and both happen before
		// any show call the caller makes.
		super(activity);
		setAnimationStyle(theme);
		mActivity = activity;
		this.handler = handler;
		initView(activity);
	}

	/**
	 * 初始化view中的相关组件对象
	 */
	private void initView(Context context) {
		// 获得布局文件的视图对象
		View view = LayoutInflater.from(context).inflate(
				R.layout.delete_photo_layout, null);
		// 为popupWindow设置视图

		this.setContentView(view);

		delete = (TextView) view.findViewById(R.id.delete);
		delete_cancel = (TextView) view.findViewById(R.id.delete_cancel);

		// 绑定点击事件
		delete.setOnClickListener(this);
		delete_cancel.setOnClickListener(this);

		// 设置PopupWindow的属性
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		this.setOutsideTouchable(true);
		// Together with focusable and outside-touchable, the background lets a tap outside or the
		// back key dismiss the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
	}
	private String single;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.delete: // 删除
			// The message goes out before dismiss; the handler must be non-null, or this tap
			// throws a NullPointerException.
			handler.sendEmptyMessage(0);
			this.dismiss();
			break;

		case R.id.delete_cancel: // 取消
			this.dismiss();
			break;
		}

	}
}
