/*
 * Base FragmentActivity with chat-screen scaffolding. onCreate registers it with AppManager,
 * starts the push agent, makes the status bar translucent on API 19+ and lets setSystemBarColor
 * choose the tint. The setTitle* helpers fill the rl_title bar: the left view always finishes the
 * activity and the right view calls rightClick. Network results posted to a ResultHandler reach
 * successHandle or faieldHandle, and by default failures are reported through checkError, which
 * also tells the caller whether it reacted. The back key is sent to back(), and exit() implements
 * a press-twice-to-quit check.
 */
package hongbao.app.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.api.AppManager;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.ui.ReLoginDialog;
import hongbao.app.ui.SystemBarTintManager;
import hongbao.app.volley.Cache;
import hongbao.app.volley.NetworkError;
import hongbao.app.volley.ParseError;
import hongbao.app.volley.ServerError;
import hongbao.app.volley.TimeoutError;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.DiskBasedCache;
import hongbao.app.volley.toolbox.ImageLoader;
import hongbao.app.volley.volleyUtils.BitmapUtil;

import java.io.File;

public class BaseChatingFragmentActivity extends FragmentActivity {
	protected View titleParent;
	/**
	 * Moment of the last prompting press in exit(); it starts at 0, so the first call prompts.
	 */
	private long time = 0;
	private static final int EXIT_TIME = 2000;
	/**
	 * Message.what values that ResultHandler understands; other values are ignored.
	 */
	public static final int SUCCESS = 1;
	public static final int FAIELD = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		// The flag exists only from API 19; the tint manager is set up either way.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// The colour is left to a hook that receives the manager itself, so an override can change
		// other tint settings too.
		setSystemBarColor(tintManager);
	}
	/**
	 * Default tint uses the title_text_color resource id.
	 */
	protected void setSystemBarColor(SystemBarTintManager tintManager) {
		tintManager.setStatusBarTintResource(R.color.title_text_color);
	}
	/**
	 * Returns true for timeout, server, network and parse errors, for the account-invalid message
	 * (even when the dialog is skipped because the activity is finishing) and for any other
	 * message, which is toasted as it is. Returns false for null and for the verification-failed
	 * message, which is otherwise ignored.
	 */
	public boolean checkError(VolleyError err) {
		if (err != null) {
			if (err instanceof TimeoutError) {
				App.sendToastMessage(getString(R.string.net_error_timeoutmsg));
			} else if (err instanceof ServerError) {
				App.sendToastMessage(getString(R.string.net_error_servic));
			} else if (err instanceof NetworkError) {
				App.sendToastMessage(getString(R.string.net_error_msg));
			} else if (err instanceof ParseError) {
				App.sendToastMessage(getString(R.string.net_getdata_format_msg));
			} else if ("账号无效，请重新登录".equals(err.getMessage())) {
				// The re-login dialog is shown only while the activity is not finishing.
				if (!isFinishing()) {
					ReLoginDialog reLoginDialog = new ReLoginDialog(this);
					reLoginDialog.show();
				}
			} else if ("验证失败".equals(err.getMessage())) {
				return false;
			} else {
				App.sendToastMessage(err.getMessage());
				return true;
			}
			return true;
		}
		return false;
	}

	/**
	 * 设置状态栏透明
	 * @param on
	 */
	@TargetApi(19)
	public void setTranslucentStatus(boolean on) {
		// The flag change takes effect only once setAttributes writes the params back to the
		// window.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public void makeText(String mag) {
		Toast.makeText(this, mag, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 对标题栏设置
	 * 
	 * @param leftName
	 *            左边名字
	 * @param titleName
	 *            中间名字
	 * @param rightName
	 *            右边名字
	 */
	protected void setTitleNames(String leftName, String titleName,
			String rightName) {
		// Does nothing without rl_title. The left click here calls finish directly instead of an
		// overridable hook, so only the right click can be customised. A null or empty name hides
		// its view.
		titleParent = findViewById(R.id.rl_title);
		if (titleParent != null) {
			TextView left = (TextView) titleParent
					.findViewById(R.id.tv_title_left);
			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			setTitles(leftName, left);
			TextView titleTv = (TextView) titleParent
					.findViewById(R.id.tv_title);
			setTitles(titleName, titleTv);
			TextView tv = (TextView) titleParent
					.findViewById(R.id.tv_title_right);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightClick();
				}
			});

			setTitles(rightName, tv);
		}
	}

	/**
	 * 对标题栏设置
	 * 
	 * @param leftImg
	 *            左边图片
	 * @param titleName
	 *            中间名字
	 * @param rightImg
	 *            右边图片
	 */
	protected void setTitleImg(int leftImg, String titleName, int rightImg) {
		// A leftImg of 0 falls back to back_black; a rightImg of 0 leaves the right view as it is
		// in the layout.
		titleParent = findViewById(R.id.rl_title);
		if (titleParent != null) {
			TextView left = (TextView) titleParent
					.findViewById(R.id.tv_title_left);
			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			setLeftImg(leftImg, left);
			TextView titleTv = (TextView) titleParent
					.findViewById(R.id.tv_title);
			setTitles(titleName, titleTv);
			TextView tv = (TextView) titleParent
					.findViewById(R.id.tv_title_right);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightClick();
				}
			});
			setRightImg(rightImg, tv);
		}
	}
	/**
	 * 右边点击事件
	 */
	protected void rightClick() {
		
	}

	/**
	 * setCompoundDrawables needs the bounds set first to draw anything; 0 selects the default back
	 * icon.
	 */
	public void setLeftImg(int leftImg, TextView left) {
		if(leftImg==0){
			leftImg=R.drawable.back_black;
		}
		Drawable leftDrawable;
		if (left != null) {
			leftDrawable = getResources().getDrawable(leftImg);
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
					leftDrawable.getMinimumHeight());
			left.setCompoundDrawables(leftDrawable, null, null, null);
			left.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 设置标题右边添加图片
	 * 
	 * @param leftName
	 * @param titleName
	 */
	protected void setTitleRightImg(String leftName, String titleName, int drawable) {
		// The right view gets only the drawable; a drawable of 0 leaves it untouched.
		titleParent = findViewById(R.id.rl_title);
		if (titleParent != null) {
			TextView left = (TextView) titleParent.findViewById(R.id.tv_title_left);
			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			setTitles(leftName, left);
			TextView titleTv = (TextView) titleParent.findViewById(R.id.tv_title);
			setTitles(titleName, titleTv);
			TextView tv = (TextView) titleParent.findViewById(R.id.tv_title_right);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightClick();
				}
			});
			setRightImg(drawable, tv);
		}
	}
	public void setRightImg(int rightImg, TextView right) {
		Drawable rightDrawable;
		// Id 0 is skipped because getDrawable throws Resources.NotFoundException for it.
		if (right != null && rightImg != 0) {
			rightDrawable = getResources().getDrawable(rightImg);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
			right.setCompoundDrawables(null, null, rightDrawable, null);
			right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Null and "" both make the view GONE, so it takes no space in the bar.
	 */
	private void setTitles(String name, TextView tv) {
		if (name != null && !name.isEmpty()) {
			tv.setText(name);
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back events are all consumed here, so the framework's own back handling never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first ACTION_DOWN calls back(); repeats and the ACTION_UP are swallowed
			// without action.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				back();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 点击返回按钮的操作,子类要使用请重写此方法，重写完后全部用此方法
	 */
	protected void back() {
		// Default closes the activity; subclasses override it, for example to call exit().
		finish();
	}

	/**
	 * 两次退出程序
	 */
	protected void exit() {
		// For example, with time at 5000 a press at 6200 is 1200 ms later, not above EXIT_TIME, so
		// the process exits. A press at 8000 is 3000 ms later, so it prompts and resets time to
		// 8000.
		if ((System.currentTimeMillis() - time) > EXIT_TIME) {
			makeText("再按一次退出程序");
			time = System.currentTimeMillis();
		} else {
			// Ends the whole process, not just this activity.
			System.exit(0);
		}
	}

	/**
	 * 处理成功的handler
	 * 
	 * @param object
	 *            服务端返回的对象
	 *            这里子类如果要区分网络类型，可以多弄几种类型的成功消息
	 */
	protected void successHandle(Object object, int netNum) {
	}

	/**
	 * 处理失败的handler
	 * 
	 * @param object
	 *            服务端返回的对象,默认返回的对象为VolleyError
	 *            子类如可以传自己的错误信息
	 * @param netNum 访问网络的类型
	 */
	protected void faieldHandle(Object object, int netNum) {
		// msg.obj must be a VolleyError or null, or the cast throws ClassCastException; subclasses
		// posting other error objects must override this method.
		VolleyError exception = (VolleyError) object;
		checkError(exception);
	}

	/**
	 * Inner class bound to this activity. Create one per request kind with its own netNum; its
	 * messages are handled on the looper of the thread that created it.
	 */
	public class ResultHandler extends Handler {
		private int netNum = -1;

		public ResultHandler(int net) {
			netNum = net;
		}

		@Override
		public void handleMessage(Message msg) {
			// netNum is forwarded unchanged so the hooks can tell requests apart.
			switch (msg.what) {
			case SUCCESS:
				successHandle(msg.obj, netNum);
				break;
			case FAIELD:
				faieldHandle(msg.obj, netNum);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onStop() {
		App.getInstance().getRequestQueue().cancelAll(new Object());
		super.onStop();
	}


	// 取消dialog
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For KEYCODE_BACK it dismisses this activity's ProgressDialogUtil dialog and returns
		// false, leaving the event unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ProgressDialogUtil.dismiss(this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Disk-backed ImageLoader cache keyed by URL. Bitmaps are stored as the bytes from
	 * BitmapUtil.convertBitmapToBytes and decoded on every hit.
	 */
	public class DiskBitmapCache extends DiskBasedCache implements ImageLoader.ImageCache {

		/**
		 * 构造
		 * 
		 * @param rootDirectory
		 *            作为缓存的目录
		 * @param maxCacheSizeInBytes
		 *            字节的最大缓存size
		 */
		public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
			super(rootDirectory, maxCacheSizeInBytes);
		}

		/**
		 * 构造
		 * 
		 * @param cacheDir
		 *            作为缓存的目录
		 * 				使用默认最大字节缓存
		 */
		public DiskBitmapCache(File cacheDir) {
			super(cacheDir);
		}

		@Override
		public Bitmap getBitmap(String url) {
			// A miss returns null without decoding.
			Cache.Entry requestedItem = get(url);
			return (requestedItem == null) ? null
					: BitmapFactory.decodeByteArray(requestedItem.data, 0,
							requestedItem.data.length);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			Cache.Entry entry = new Cache.Entry();
			// Only data is set; the other Entry fields keep their defaults.
			entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
			put(url, entry);
		}
	}

	/**
	 * Memory cache keyed by URL. With sizeOf not overridden, each bitmap counts as 1, so maxSize
	 * limits the number of entries: with maxSize 10 the 11th distinct put evicts the least
	 * recently used one.
	 */
	public class BitmapCache extends LruCache<String, Bitmap> implements
			ImageLoader.ImageCache {

		/**
		 * 构造
		 * 
		 * @param maxSize
		 *            最大size
		 */
		public BitmapCache(int maxSize) {
			super(maxSize);
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
