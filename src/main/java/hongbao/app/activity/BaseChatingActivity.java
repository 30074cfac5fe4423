/*
 * Base activity for the chat screens. On creation it registers itself with the app's activity
 * manager and starts the push agent. On API 19+ it makes the status bar translucent, then tints it
 * with the colour resource from getStatusBarColor, and finally loads the user's privacy settings.
 * Subclasses set a layout containing rl_title and call a setTitle* helper, which fills the left,
 * centre and right TextViews and sends clicks to the leftClick and rightClick hooks. Network
 * results posted to a ResultHandler become successHandle or faieldHandle calls, and the default
 * failure path reports the VolleyError through checkError.
 */
package hongbao.app.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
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

public class BaseChatingActivity extends Activity {
	protected View titleParent;
	/**
	 * Moment in milliseconds of the last prompting press seen by exit(); it starts at 0, so the
	 * first call shows the prompt.
	 */
	private long time = 0;
	private static final int EXIT_TIME = 2000;
	/**
	 * False from onCreate and true once onDestroy has started, so subclasses can tell whether the
	 * activity is being torn down.
	 */
	protected boolean isDestroy;
	protected NotificationManager notificationManager;
	private static final int notifiId = 11;
	/**
	 * Message.what values that ResultHandler dispatches; any other value is ignored.
	 */
	public static final int SUCCESS = 1;
	public static final int FAIELD = 2;
	private UserPrivacy userPrivacy;
	/**
	 * Colour resource id for the status bar tint; onCreate replaces it with whatever
	 * getStatusBarColor returns.
	 */
	private int statusBarColor = R.color.title_text_color;

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with finishActivity in onDestroy, which removes this instance from the manager
		// again.
		AppManager.getAppManager().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		isDestroy = false;
		// The translucent-status flag exists only from API 19, so older devices skip it; the tint
		// manager below is created either way.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		// An override runs here, inside the subclass's super.onCreate call, so it should return a
		// fixed resource id rather than rely on fields the subclass sets later in its own
		// onCreate.
		statusBarColor = getStatusBarColor();
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(statusBarColor);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		UserPrivacyModule userPrivacyModuel = new UserPrivacyModule(new Handler());
		// Kept for getUserPrivacy, which returns null if called before onCreate has run.
		userPrivacy = userPrivacyModuel.Load();
	}

	/**
	 * 设置状态栏颜色
	 * 
	 * @return
	 */
	protected int getStatusBarColor() {
		// Hook for subclasses; it must return a colour resource id, not an ARGB value, because
		// onCreate passes it to setStatusBarTintResource.
		return R.color.title_text_color;
	}

	/**
	 * 获取个人隐私，喜好和限制
	 * 
	 * @return
	 */
	public UserPrivacy getUserPrivacy() {
		return userPrivacy;
	}

	/**
	 * Chooses one reaction per error, and a null error does nothing. The type checks come first,
	 * so a TimeoutError is reported as a timeout whatever its message text says. Only errors of
	 * none of the four types are matched by message text.
	 */
	public void checkError(VolleyError err) {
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
				// The account-invalid message opens a re-login dialog, but only while the activity
				// is not finishing.
				if (!isFinishing()) {
					ReLoginDialog reLoginDialog = new ReLoginDialog(this);
					reLoginDialog.show();
				}
			} else if ("验证失败".equals(err.getMessage())) {
				// do nothing
			} else {
				// The verification-failed message was ignored above; any other message is toasted
				// as it is.
				App.sendToastMessage(err.getMessage());
			}
		}
	}

	/**
	 * 设置状态栏透明
	 * 
	 * @param on
	 */
	@TargetApi(19)
	public void setTranslucentStatus(boolean on) {
		// Changing winParams.flags alone does not update the window; setAttributes below pushes
		// the changed params back to it.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			// Clears only the translucent-status bit and leaves every other window flag as it was.
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Marks destruction and unregisters from AppManager before the framework teardown in
	 * super.onDestroy.
	 */
	protected void onDestroy() {
		isDestroy = true;
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		App.getInstance().getRequestQueue().cancelAll(new Object());
		super.onStop();
	}

	/**
	 * Shows a short toast directly on this activity, whereas checkError goes through
	 * App.sendToastMessage.
	 */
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
	protected void setTitleNames(String leftName, String titleName, String rightName) {
		// Does nothing when the layout has no rl_title view; otherwise it also stores that view in
		// titleParent, where setTitleBackgroundColor reuses it. A null or empty name hides its
		// TextView.
		titleParent = findViewById(R.id.rl_title);
		if (titleParent != null) {
			TextView left = (TextView) titleParent.findViewById(R.id.tv_title_left);
			// Goes through the overridable leftClick, whose default finishes the activity.
			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					leftClick();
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

			setTitles(rightName, tv);
		}
	}

	/**
	 * 设置标题右边添加图片
	 * 
	 * @param leftName
	 * @param titleName
	 */
	protected void setTitleRightImg(String leftName, String titleName, int drawable) {
		// Same as setTitleNames, except the right view gets only the drawable; a drawable of 0
		// leaves the right view as it is in the layout.
		titleParent = findViewById(R.id.rl_title);
		if (titleParent != null) {
			TextView left = (TextView) titleParent.findViewById(R.id.tv_title_left);
			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					leftClick();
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

	/**
	 * 左边点击事件
	 */
	protected void leftClick() {
		// Default left action closes this screen; subclasses override it to do something else.
		finish();
	}

	/**
	 * 右边点击事件
	 */
	protected void rightClick() {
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
		// A leftImg of 0 still shows the default back icon, while a rightImg of 0 leaves the right
		// view untouched.
		titleParent = findViewById(R.id.rl_title);
		if (titleParent != null) {
			TextView left = (TextView) titleParent.findViewById(R.id.tv_title_left);
			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					leftClick();
				}
			});
			setLeftImg(leftImg, left);
			TextView titleTv = (TextView) titleParent.findViewById(R.id.tv_title);
			setTitles(titleName, titleTv);
			TextView tv = (TextView) titleParent.findViewById(R.id.tv_title_right);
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
	 * 设置左边图片，右边文字的标题
	 * 
	 * @param leftImg
	 * @param titleName
	 * @param rightName
	 */
	protected void setTitleContent(int leftImg, String titleName, String rightName) {
		titleParent = findViewById(R.id.rl_title);
		if (titleParent != null) {
			TextView left = (TextView) titleParent.findViewById(R.id.tv_title_left);
			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					leftClick();
				}
			});
			setLeftImg(leftImg, left);
			TextView titleTv = (TextView) titleParent.findViewById(R.id.tv_title);
			setTitles(titleName, titleTv);
			TextView tv = (TextView) titleParent.findViewById(R.id.tv_title_right);
			// Unlike setTitles, this sets the text and makes the view visible even when rightName
			// is null or empty.
			tv.setText(rightName);
			tv.setVisibility(View.VISIBLE);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightClick();
				}
			});
		}
	}

	/**
	 * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
	 * minimum size first. A leftImg of 0 selects back_black, and any text on the view stays.
	 */
	public void setLeftImg(int leftImg, TextView left) {
		if (leftImg == 0) {
			leftImg = R.drawable.back_black;
		}
		Drawable leftDrawable;
		if (left != null) {
			leftDrawable = getResources().getDrawable(leftImg);
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
			left.setCompoundDrawables(leftDrawable, null, null, null);
			left.setVisibility(View.VISIBLE);
		}
	}

	public void setRightImg(int rightImg, TextView right) {
		Drawable rightDrawable;
		// Id 0 is skipped because getDrawable throws Resources.NotFoundException for it.
		if (right != null && rightImg != 0) {
			rightDrawable = getResources().getDrawable(rightImg);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			right.setCompoundDrawables(null, null, rightDrawable, null);
			right.setVisibility(View.VISIBLE);
		}
	}

	public void setTitles(String name, TextView tv) {
		// Null and "" both give GONE, so the view also takes no space in the title bar.
		if (name != null && !name.isEmpty()) {
			tv.setText(name);
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	public void setMidTitle(String name) {
		// Updates only the centre title, for example after data has loaded; it does nothing when
		// there is no rl_title.
		titleParent = findViewById(R.id.rl_title);
		if (titleParent != null) {
			TextView titleTv = (TextView) titleParent.findViewById(R.id.tv_title);
			setTitles(name, titleTv);
		}
	}

	/**
	 * Fills a fresh DisplayMetrics from the default display, giving the pixel size and density of
	 * the screen.
	 */
	public DisplayMetrics getDisplayMetrics() {
		WindowManager windowManager = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event is consumed here, so the framework's own back handling never runs and
		// the press is handled only through back().
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first ACTION_DOWN calls back(), so key repeats while holding and the
			// ACTION_UP do not call it again.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				back();
			}
			// Returned for the ACTION_UP and repeat events too, so none of them reach
			// super.dispatchKeyEvent.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 点击返回按钮的操作,子类要使用请重写此方法，重写完后全部用此方法
	 */
	protected void back() {
		// Default closes the activity; a home screen can override this to call exit() instead.
		finish();
	}

	/**
	 * 两次退出程序
	 */
	protected void exit() {
		// For example, with time at 10000 a press at 11500 is 1500 ms later, not above EXIT_TIME,
		// so the process exits. A press at 12500 is 2500 ms later, so it prompts again and resets
		// time to 12500. A gap of exactly 2000 ms exits.
		if ((System.currentTimeMillis() - time) > EXIT_TIME) {
			makeText("再按一次退出程序");
			time = System.currentTimeMillis();
		} else {
			// Ends the whole process at once rather than finishing just this activity.
			System.exit(0);
		}
	}

	/**
	 * 处理成功的handler
	 * 
	 * @param object
	 *            服务端返回的对象 这里子类如果要区分网络类型，可以多弄几种类型的成功消息
	 */
	protected void successHandle(Object object, int netNum) {
	}

	/**
	 * 处理失败的handler
	 * 
	 * @param object
	 *            服务端返回的对象,默认返回的对象为VolleyError 子类如可以传自己的错误信息
	 * @param netNum 访问网络的类型
	 */
	protected void faieldHandle(Object object, int netNum) {
		// msg.obj must be a VolleyError or null; any other object throws ClassCastException, so
		// subclasses that post their own error objects must override this method.
		VolleyError exception = (VolleyError) object;
		checkError(exception);
	}

	/**
	 * Inner class tied to this activity, so it calls the activity's overridable hooks. Create one
	 * per request kind with its own netNum and post SUCCESS or FAIELD messages to it. It handles
	 * them on the looper of the thread that created it.
	 */
	public class ResultHandler extends Handler {
		private int netNum = -1;

		public ResultHandler(int net) {
			netNum = net;
		}

		@Override
		public void handleMessage(Message msg) {
			// netNum is passed on unchanged, so one successHandle override can tell which request
			// a result belongs to.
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
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Reuses titleParent if a setTitle* call already found it. The color string must be one
	 * Color.parseColor accepts, such as "#RRGGBB", or the call throws IllegalArgumentException.
	 */
	protected void setTitleBackgroundColor(String color) {
		if (titleParent == null) {
			titleParent = findViewById(R.id.rl_title);
		}
		titleParent.setBackgroundColor(Color.parseColor(color));
	}

	protected void setTitleContentColor(String color) {
		// Looks up tv_title directly on the activity instead of through titleParent.
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setTextColor(Color.parseColor(color));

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
	 * Disk-backed ImageLoader cache keyed by URL. Each bitmap is stored as the bytes from
	 * BitmapUtil.convertBitmapToBytes and is decoded again on every hit.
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
		 *            作为缓存的目录 使用默认最大字节缓存
		 */
		public DiskBitmapCache(File cacheDir) {
			super(cacheDir);
		}

		@Override
		public Bitmap getBitmap(String url) {
			// A miss returns null instead of decoding.
			Cache.Entry requestedItem = get(url);
			return (requestedItem == null) ? null : BitmapFactory.decodeByteArray(requestedItem.data, 0,
					requestedItem.data.length);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			Cache.Entry entry = new Cache.Entry();
			// Only data is filled in; every other Entry field keeps its default value.
			entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
			put(url, entry);
		}
	}

	/**
	 * In-memory ImageLoader cache keyed by URL. sizeOf is not overridden, so LruCache counts each
	 * bitmap as 1 and maxSize is a number of entries, not bytes. For example, with maxSize 20 the
	 * 21st distinct put evicts the least recently used bitmap.
	 */
	public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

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
