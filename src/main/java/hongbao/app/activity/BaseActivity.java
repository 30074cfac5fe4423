/*
 * Base Activity for the app's screens. Creation registers the screen with AppManager, notifies the
 * push SDK, tints the status bar and loads the user privacy data; destruction sets isDestroy and
 * unregisters the screen. Title-bar helpers fill the left, middle and right views of rl_title and
 * route clicks to the overridable leftClick and rightClick. The back key is routed to back().
 * ResultHandler passes async results, tagged with a request number, to successHandle or
 * faieldHandle, and failures fall back to checkError toasts or a re-login dialog. The nested
 * classes adapt memory and disk caches to ImageLoader.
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
import hongbao.app.util.Utils;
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

/**
 * 基类Activity
 * 包含：标题栏设置、Handler处理、显示Toast提示
 */
public class BaseActivity extends Activity {

    /**
     * SUCCESS and FAIELD are the Message.what codes ResultHandler switches on; it ignores any
     * other code.
     */
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;
    public static final int LOGOFOR = 3;
    /**
     * Window in milliseconds within which a second exit() call ends the process.
     */
    private static final int EXIT_TIME = 2000;
    private static final int notifiId = 11;
    protected NotificationManager notificationManager;

    protected View titleParent;// 标题界面
    /**
     * 是否销毁
     **/
    protected boolean isDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //调用父类的onCreate函数
        super.onCreate(savedInstanceState);
        //将当前activity加入到程序的Activity管理类,便于管理
        AppManager.getAppManager().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        //未销毁
        isDestroy = false;
        //判断当前版本号，并将状态栏设置为透明
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        // The subclass hook decides the tint, and this overwrites the field's initial value.
        statusBarColor = getStatusBarColor();
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(statusBarColor);
        //系统通知/提示框管理系统
        notificationManager = (NotificationManager) getSystemService(android.app.Service.NOTIFICATION_SERVICE);

        // The loaded value is what getUserPrivacy returns for this screen.
        UserPrivacyModule upModule = new UserPrivacyModule(new Handler());
        userPrivacy = upModule.Load();
    }

    //状态栏颜色
    private int statusBarColor = R.color.title_text_color;

    /**
     * Subclasses override this to change the status bar tint; it must return a color resource id
     * because it goes to setStatusBarTintResource.
     */
    protected int getStatusBarColor() {
        return R.color.title_text_color;
    }

    // 网络请求错误提示
    public void checkError(VolleyError error) {
        // A null error shows nothing. Typed errors are checked first, each with its own toast, and
        // only then is the message text compared.
        if (error != null) {
            if (error instanceof TimeoutError) {
                App.sendToastMessage(getString(R.string.net_error_timeoutmsg));
            } else if (error instanceof ServerError) {
                App.sendToastMessage(getString(R.string.net_error_servic));
            } else if (error instanceof NetworkError) {
                App.sendToastMessage(getString(R.string.net_error_msg));
            } else if (error instanceof ParseError) {
                App.sendToastMessage(getString(R.string.net_getdata_format_msg));
            } else if ("账号无效，请重新登录".equals(error.getMessage())) {
                // A dialog shown on a finishing activity can fail to attach to its window, so the
                // re-login prompt is skipped then.
                if (!isFinishing()) {
                    ReLoginDialog dialog = new ReLoginDialog(this);
                    dialog.show();
                }
            } else if (error.getMessage() != null && !error.getMessage().contains("您的桃子余量不足")) {
            }
        }
    }

    /**
     * on=true sets the translucent bit and false clears it; the modified params take effect only
     * through setAttributes.
     */
    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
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

    @Override
    protected void onDestroy() {
        // The flag is set before anything else so UI-thread callbacks still queued see the screen
        // as destroyed; the screen is then removed from both activity lists before super runs.
        isDestroy = true;
        AppManager.getAppManager().finishActivity(this);
        App.getInstance().removeOneActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        App.getInstance().getRequestQueue().cancelAll(new Object());
        super.onStop();
    }

    // 用于显示友情提示
    public void makeText(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when the layout has no rl_title. Both side views show text only, and a null or
     * empty name hides that view through setTitles.
     */
    protected void setTitleNames(String leftName, String titleName, String rightName) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView tv_left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftClick();
                }
            });
            setTitles(leftName, tv_left);
            setTitles(titleName, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView tv_right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setTitles(rightName, tv_right);
        }
    }

    /**
     * Same as setTitleNames, except the right view gets a drawable; rightimg 0 leaves the right
     * view as the layout defines it.
     */
    protected void setTitleRightImg(String leftName, String titleName, int rightimg) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView tv_left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftClick();
                }
            });
            setTitles(leftName, tv_left);
            setTitles(titleName, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView tv_right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(rightimg, tv_right);
        }
    }

    /**
     * Default left-button action closes the screen; subclasses override to change it.
     */
    protected void leftClick() {
        finish();
    }

    /**
     * Empty by default, so the right button does nothing unless a subclass overrides this.
     */
    protected void rightClick() {

    }

    /**
     * leftImg 0 falls back to the default back icon in setLeftImg, and rightImg 0 leaves the right
     * view alone. For example, setTitleImg(0, "选择相册", 0) gives the back icon, that title and an
     * untouched right view.
     */
    protected void setTitleImg(int leftImg, String titileName, int rightImg) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView tv_left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftClick();
                }
            });
            setLeftImg(leftImg, tv_left);
            setTitles(titileName, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView tv_right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(rightImg, tv_right);
        }
    }

    /**
     * The right view is shown with content; empty content leaves it invisible, as a right view with no word.
     */
    protected void setTitleContent(int leftImg, String titileName, String content) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView tv_left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftClick();
                }
            });
            setLeftImg(leftImg, tv_left);
            setTitles(titileName, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView tv_right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            tv_right.setText(content);
            // INVISIBLE keeps the right view's space, unlike the GONE used by setTitles, so the
            // middle title does not shift.
            tv_right.setVisibility(content == null || content.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
        }
    }

    public void setLeftImg(int leftImg, TextView tv_left) {
        // 0 stands for "use the default back drawable", so the left view is always shown with an
        // icon.
        if (leftImg == 0) {
            leftImg = R.drawable.ali_feedback_common_back_btn_pressed;
        }
        if (tv_left != null) {
            Drawable drawable = getResources().getDrawable(leftImg);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_left.setCompoundDrawables(drawable, null, null, null);
            tv_left.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImg(int rightImg, TextView tv_left) {
        if (tv_left != null && rightImg != 0) {
            Drawable drawable = getResources().getDrawable(rightImg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Only the right slot is filled, so any left drawable already on this view is removed.
            tv_left.setCompoundDrawables(null, null, drawable, null);
            tv_left.setVisibility(View.VISIBLE);
        }
    }

    public void setTitles(String title, TextView tv_title) {
        // A null or empty title hides the view with GONE, so it takes no space in the bar.
        if (title != null && !title.isEmpty()) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }

    }

    public void setMidTitle(String midTitle) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            setTitles(midTitle, (TextView) titleParent.findViewById(R.id.tv_title));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both down and up. back() runs only on the first down event,
        // because a held key repeats with a repeat count above 0. Returning true keeps the default
        // Activity back handling from running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 拦截返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0/* 防止连续点击 */) {
                back();// 子类处理返回
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Default back action closes the screen; a subclass can override it, for example to call
     * exit().
     */
    protected void back() {
        finish();
    }

    private long time = 0;

    /**
     * On the first call time is 0, so the gap is huge and the hint toast is shown. With
     * time=10000, a call at 11500 gives 1500 ≤ 2000 and the process exits. A call at 12500 gives
     * 2500 > 2000, so the toast shows again and time resets.
     */
    protected void exit() {
        if (System.currentTimeMillis() - time > EXIT_TIME) {
            makeText("再按一次退出程序");
            time = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    // 处理异步请求返回数据
    // 1：成功 2：错误
    public class ResultHandler extends Handler {
        /**
         * Tags which request a result belongs to, so one activity can run several requests and
         * tell them apart in successHandle and faieldHandle.
         */
        private int netNum = -1;

        public ResultHandler(int netNum) {
            this.netNum = netNum;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // Exceptions from a subclass's successHandle are caught and printed so they do
                    // not propagate out of the UI thread's message loop; faieldHandle has no such
                    // guard.
                    try {
                        successHandle(msg.obj, netNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAIELD:
                    faieldHandle(msg.obj, netNum);
                    break;
                default:
                    break;
            }
        }
    }

    // 请求数据成功
    protected void successHandle(Object obj, int netNum) throws Exception {
    }

    // 请求数据失败
    protected void faieldHandle(Object obj, int netNum) {
        // For FAIELD messages, msg.obj must be a VolleyError or null, and null makes checkError
        // show nothing.
        VolleyError error = (VolleyError) obj;
        checkError(error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A network state of 0 is treated as offline, and the toast repeats on every resume while
        // offline.
        if (Utils.getNetState(this) == 0) {
            App.sendToastMessage(getString(R.string.net_error_msg));
        }
    }

    /**
     * Returns a new DisplayMetrics filled from the default display on each call.
     */
    public DisplayMetrics getDisplayMetrics() {
        WindowManager wm = getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so maxSize here is a
     * number of bitmaps.
     */
    public class BitmapCache extends LruCache<String, Bitmap> implements
            ImageLoader.ImageCache {
        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public Bitmap getBitmap(String key) {
            return get(key);
        }

        @Override
        public void putBitmap(String key, Bitmap value) {
            put(key, value);
        }
    }

    public class DiskBitmapCache extends DiskBasedCache implements ImageLoader.ImageCache {

        public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
            super(rootDirectory, maxCacheSizeInBytes);
        }

        public DiskBitmapCache(File cacheDir) {
            super(cacheDir);
        }

        @Override
        public Bitmap getBitmap(String url) {
            // A missing entry returns null; otherwise the stored bytes are decoded back into a
            // Bitmap.
            final Cache.Entry requestedItem = get(url);
            if (requestedItem == null) {
                return null;
            } else {
                return BitmapFactory.decodeByteArray(requestedItem.data, 0,
                        requestedItem.data.length);
            }
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            final Cache.Entry entry = new Cache.Entry();
            // Only the data field is filled; the other Cache.Entry fields keep their defaults.
            final byte[] data = BitmapUtil.convertBitmapToBytes(bitmap);
            entry.data = data;
            put(url, entry);
        }
    }

    protected void setTitleBackgroundColor(String color) {
        // Finds rl_title lazily when no title helper has run yet. Color.parseColor accepts
        // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on other strings.
        if (titleParent == null) {
            titleParent = findViewById(R.id.rl_title);
        }
        titleParent.setBackgroundColor(Color.parseColor(color));
    }

    protected void setTitleContentColor(String color) {
        // Looks tv_title up in the whole content view rather than under titleParent.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.parseColor(color));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ProgressDialogUtil.dismiss(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the value loaded in onCreate, which is null before onCreate runs.
     */
    public UserPrivacy getUserPrivacy() {
        return userPrivacy;
    }

    private UserPrivacy userPrivacy;
}
