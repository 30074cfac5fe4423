/*
 * A waiting dialog with two states held in status: 0 after start, showing the looping animation
 * and a cancel button that simply dismisses, and 1 after finish, showing the success icon. In
 * state 1 the button sends message 12 to the caller's handler instead of closing. finish also
 * schedules message 0 on the internal handler 500 ms later, which dismisses the dialog and sends
 * 26 to the caller. Callers call start first, then finish once the work is done.
 */
package hongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hongbao.app.R;

public class UpdateDialog extends Dialog {

	private static int theme = R.style.Dialog;

	/**
	 * Starts at 0, so before start() is called the button also just dismisses.
	 */
	private int status = 0;
	private final Button cancle;
	private final TextView load_text;
	private final ImageView success;
	private final ProgressBar progress;
	private final ImageView image;
	private final AnimationDrawable anim;
	private Handler myHandler;

	public UpdateDialog(Context context,final Handler myhandler) {
		super(context, theme);
		this.setContentView(R.layout.load_wait_dialog);
		this.myHandler = myhandler;
		cancle = (Button)findViewById(R.id.cancle);
		load_text = (TextView)findViewById(R.id.load_text);
		success = (ImageView)findViewById(R.id.success);
		progress = (ProgressBar)findViewById(R.id.progress);
		cancle.setVisibility(View.VISIBLE);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(status == 0){
					dismiss();
				}else{
					// myhandler is the same object stored in myHandler.
					myhandler.sendEmptyMessage(12);
				}
			}
		});
		image = (ImageView) findViewById(R.id.loading_monkey);
		// The loading_monkey view's background in the layout must be an AnimationDrawable, or this
		// cast throws.
		anim = (AnimationDrawable) image.getBackground();
	}
	public void start(){
		status = 0;
		success.setVisibility(View.GONE);
		image.setVisibility(View.VISIBLE);
		anim.start();
		load_text.setText(getContext().getString(R.string.loading));
		cancle.setText("取消发布");
		show();
		//刚开始的时候，没有进行完毕，只是相当于show了，因此建立一个全局变量，来标志是否是进行完毕的
	}
	public void finish(){
		status = 1;
		success.setVisibility(View.VISIBLE);
		image.setVisibility(View.GONE);
		load_text.setText("正在上传...");
		anim.stop();
		// The short delay leaves the success state on screen for half a second before the dialog
		// closes itself.
		handler.sendEmptyMessageDelayed(0, 500);
		cancle.setText("返回首页");
	}

	/**
	 * Handles only message 0; any other what value is ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				dismiss();
				myHandler.sendEmptyMessage(26);
				break;
			}
		}
	};

}
