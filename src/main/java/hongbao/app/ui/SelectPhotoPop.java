/*
 * A bottom popup with four choices: take, pick, video and cancel. It does no work itself and turns
 * each tap into an empty message on the caller's Handler, 2 for take, 3 for pick and 5 for video,
 * so the Handler's owner runs the action. Video and cancel both dismiss the popup; take and pick
 * leave it open. When the hosting Activity's intent carries the extra "single" equal to "pick",
 * construction sends message 3 at once, as if pick had been tapped.
 */
package hongbao.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hongbao.app.R;

public class SelectPhotoPop extends PopupWindow implements
		View.OnClickListener {
	/** 上下文 */
	private Activity mActivity;
	private Handler handler;
    private String single;
	/**
	 * Shared by every instance and applied in the constructor before the content is built, so each
	 * popup uses the same enter and exit animation.
	 */
	private static int theme = R.style.mypopwindow_anim_style;
	/**拍照，选择图片，取消*/
	 private TextView select_from_take, select_from_pick,select_vedio, select_cancel;
	/** 布局组件 */
	private LinearLayout select_photo_layout;
	private String picPath;
	private Uri photoUri;

	public SelectPhotoPop(Activity activity,
			Handler handler) {
		super(activity);
		setAnimationStyle(theme);
		mActivity = activity;
		this.handler = handler;
		initView(activity);
	}

	/** 初始化界面 */
	private void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.select_photo_layout, null);
		this.setContentView(contentView);
		select_from_take = (TextView) contentView.findViewById(R.id.select_from_take);
        select_from_pick = (TextView)contentView.findViewById(R.id.select_from_pick);
		select_vedio = (TextView) contentView.findViewById(R.id.select_vedio);
        select_cancel = (TextView)contentView.findViewById(R.id.select_cancel);
		select_photo_layout = (LinearLayout) contentView
				.findViewById(R.id.select_photo_layout);
       select_from_take.setOnClickListener(this);
        select_cancel.setOnClickListener(this);
	    select_from_pick.setOnClickListener(this);
		select_vedio.setOnClickListener(this);
        // sendEmptyMessage only queues the message, so on the handler's own thread it is handled
        // after the constructor returns, when the view fields are already set. The null check is
        // redundant beside equals but harmless; any other value, or no extra, sends nothing.
        single =  mActivity.getIntent().getStringExtra("single");
        if(single!=null&&"pick".equals(single)){
			handler.sendEmptyMessage(3);
        }
		// The popup spans the full width and takes only the height its content needs.
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by the clicked view's id; only the four buttons wired above reach this
		// listener.
		switch (v.getId()) {
		case R.id.select_from_take:
			//启动拍照
			handler.sendEmptyMessage(2);
			break;
		case R.id.select_from_pick:
			handler.sendEmptyMessage(3);
			break;
		case R.id.select_vedio:
			handler.sendEmptyMessage(5);
			// falls through: the popup is dismissed after choosing video
		case R.id.select_cancel:
			// 退出界面
			dismiss();
			break;
		default:
			break;
		}
	}

}
