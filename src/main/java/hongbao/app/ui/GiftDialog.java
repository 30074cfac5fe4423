/*
 * Shows a gift dialog with the sender's avatar and name. The close view dismisses it, and
 * showMoney shows the amount given at construction on the open button and plays get.wav from the
 * app's assets. One MediaPlayer is created per dialog and reused by every playMusic call.
 */
package hongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

public class GiftDialog extends Dialog implements View.OnClickListener {

	private CircleImageView head;
	private TextView hint_head;
	private TextView btn_open_gift;
	private Context context;
	private boolean isOpen;
	private MediaPlayer mMediaPlayer;
	private ImageView gift_close;
	private String money;

	public GiftDialog(final Context context, String money, String logo,
			String name) {

		super(context, R.style.Dialog);
		setContentView(R.layout.gift_layout);
		this.context = context;
		gift_close = (ImageView) findViewById(R.id.gift_close);
		hint_head = (TextView) findViewById(R.id.hint_head);
		head = (CircleImageView) findViewById(R.id.head);
		btn_open_gift = (TextView) findViewById(R.id.btn_open_gift);
		btn_open_gift.setOnClickListener(this);
		gift_close.setOnClickListener(this);
		isOpen = false;
		mMediaPlayer = new MediaPlayer();
		this.money = money;
		setContent(logo, name);
	}

	private void setContent(String url, String name) {
		if (!TextUtils.isEmpty(name)) {
			hint_head.setText(name);
		}
		if (!url.startsWith("http://")) {
			url = NetworkConstants.IMG_SERVE + url;
		}
		ImageLoader.getInstance().displayImage(url, head,
				ImageLoaderUtils.createRGBOptions(R.drawable.aliwx_head_default));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gift_close:
			dismiss();
			break;
		default:
			break;
		}

	}

	public void showMoney() {
		btn_open_gift.setBackgroundResource(R.drawable.aliwx_head_default);
		btn_open_gift.setText(money);
		playMusic("get.wav");
	}

	public void playMusic(String files) {
		mMediaPlayer.stop();
		try {
			// reset returns the player to its idle state, so setDataSource is allowed on every
			// call, not just the first.
			mMediaPlayer.reset();
			AssetManager am = App.getInstance().getAssets();
			AssetFileDescriptor fileDescriptor;
			// openFd yields a descriptor with an offset and length inside the packaged file, so
			// only that slice is played; a missing asset is caught and printed.
			fileDescriptor = am.openFd(files);
			mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
