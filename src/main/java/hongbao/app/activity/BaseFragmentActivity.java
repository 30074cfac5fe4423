/*
 * Base class for activities: each instance registers with AppManager, starts the push agent, turns
 * on a translucent status bar on API 19 and above and tints it via setSystemBarColor. checkError
 * turns Volley error types into toast messages and reports whether it dealt with the error. Title
 * helpers fill the rl_title bar's left, center and right views, with the left one finishing the
 * activity and the right one calling rightClick(). Back key events are intercepted in
 * dispatchKeyEvent and routed to back(), which subclasses may point at exit() for a
 * press-twice-to-quit flow. ResultHandler delivers network results to successHandle and
 * faieldHandle as in the fragment base class.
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

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Time of the last back press seen by exit(); starting at 0 makes the first call always show
     * the prompt.
     */
    private long time = 0;
    private static final int EXIT_TIME = 2000;
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        //应用运行时，调用统计SDK
        PushAgent.getInstance(this).onAppStart();
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, which is why the call is guarded here
        // and setTranslucentStatus carries @TargetApi(19).
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 设置一个颜色给系统栏
        setSystemBarColor(tintManager);
    }

    /**
     * Subclasses override this to use a different status bar color.
     */
    protected void setSystemBarColor(SystemBarTintManager tintManager) {
        tintManager.setStatusBarTintResource(R.color.title_text_color);// 通知栏所需颜色
    }

    /**
     * Returns true when a toast or dialog was shown and false for a null error or the
     * verification-failed message, leaving those to the caller; e.g. a TimeoutError toasts the
     * timeout string and returns true.
     */
    public boolean checkError(VolleyError err) {
        if (err != null) {
            if (err instanceof TimeoutError) {//请求超时
                App.sendToastMessage(getString(R.string.net_error_timeoutmsg));
                return true;
            } else if (err instanceof ServerError) {//服务器错误
                App.sendToastMessage(getString(R.string.net_error_servic));
                return true;
            } else if (err instanceof NetworkError) {//网络连接错误
                App.sendToastMessage(getString(R.string.net_error_msg));
                return true;
            } else if (err instanceof ParseError) {//解析异常
                App.sendToastMessage(getString(R.string.net_getdata_format_msg));
                return true;
            } else {
                if ("账号无效，请重新登录".equals(err.getMessage())) {
                    if (!isFinishing()) {
                        ReLoginDialog reLoginDialog = new ReLoginDialog(this);
                        reLoginDialog.show();
                    }
                    return true;
                } else if ("验证失败".equals(err.getMessage())) {//验证失败
                    return false;
                } else {//其他异常
                    // Any other error shows its raw message text as the toast.
                    App.sendToastMessage(err.getMessage());
                    return true;
                }
            }
        }
        return false;
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR-ing sets just the translucent bit and AND-ing with the complement clears just
            // that bit, leaving other window flags unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the params object take effect only once they are passed back to the window
        // here.
        win.setAttributes(winParams);
    }

    public void makeText(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void setTitleNames(String leftName, String name, String rightName) {
        // Searches the activity's content; without an rl_title view the call does nothing.
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragmentActivity.this.finish();
                }
            });
            setTitles(leftName, left);
            TextView title = (TextView) titleParent.findViewById(R.id.tv_title);
            setTitles(name, title);
            TextView right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            // An empty or null rightName hides the right view entirely.
            setTitles(rightName, right);
        }
    }

    private void setTitles(String name, TextView right) {
        if (name != null && !name.isEmpty()) {
            right.setText(name);
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头部的图片
     *
     * @param leftImg  左边图片
     * @param name     中间文字
     * @param rightImg 右图片
     */
    protected void setTitleImg(int leftImg, String name, int rightImg) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView leftNames = (TextView) titleParent.findViewById(R.id.tv_title_left);
            leftNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragmentActivity.this.finish();
                }
            });
            setLeftImg(leftImg, leftNames);
            TextView title = (TextView) titleParent.findViewById(R.id.tv_title);
            setTitles(name, title);
            TextView rightNames = (TextView) titleParent.findViewById(R.id.tv_title_right);
            rightNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(rightImg, rightNames);
        }
    }


    protected void rightClick() {
    }

    public void setLeftImg(int leftImg, TextView left) {
        if (leftImg == 0) {
            // The activity's default back icon differs from the one BaseFragment uses.
            leftImg = R.drawable.ali_feedback_common_back_btn_pressed;
        }
        if (left != null) {
            Drawable mDrawable = getResources().getDrawable(leftImg);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            left.setCompoundDrawables(mDrawable, null, null, null);
            left.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like setTitleNames, but the right side shows an icon; a drawable of 0 leaves the right view
     * as it was.
     */
    protected void setTitleRightImg(String leftName, String name, int drawable) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragmentActivity.this.finish();
                }
            });
            setTitles(leftName, left);
            TextView title = (TextView) titleParent.findViewById(R.id.tv_title);
            setTitles(name, title);
            TextView right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(drawable, right);
        }
    }

    public void setRightImg(int rightImg, TextView right) {
        if (right != null && rightImg != 0) {
            Drawable mDrawable = getResources().getDrawable(rightImg);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            right.setCompoundDrawables(null, null, mDrawable, null);
            right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed, but back() runs only on the first ACTION_DOWN with
        // repeat count 0, so holding the key does not fire it repeatedly.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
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
     * 按返回键的回退事件
     */
    protected void back() {
        // Default back behavior just closes this activity; override to call exit() instead.
        finish();
    }

    /**
     * 连按两次退出程序
     */
    protected void exit() {
        // E.g. a press at 10000 ms is more than 2000 after time 0, so it prompts and stores 10000;
        // a press at 11500 is 1500 later and quits, while one at 12500 (2500 later) would prompt
        // again.
        if (System.currentTimeMillis() - time > EXIT_TIME) {
            makeText("再按一次退出程序");
            time = System.currentTimeMillis();
        } else {
            // Terminates the whole process.
            System.exit(0);
        }
    }

    /**
     * Assigned by the title helpers to the rl_title view they found.
     */
    protected View titleParent;

    /**
     * Declares no checked exception here, but ResultHandler still wraps the call in a try/catch.
     */
    protected void successHandle(Object obj, int netNum) {

    }

    protected void faieldHandle(Object obj, int netNum) {
        checkError((VolleyError) obj);
    }


    /**
     * Same routing as BaseFragment's handler: what selects the callback and netNum identifies the
     * request.
     */
    public class ResultHandler extends Handler {
        private int netNum = -1;

        public ResultHandler(int netNum) {
            this.netNum = netNum;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    try {
                        successHandle(msg.obj, netNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAIELD:
                    faieldHandle(msg.obj, netNum);
                    break;
            }
        }
    }

    /**
     * 虚拟内存缓存类
     */
    public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        /**
         * Built on android.util.LruCache; without a sizeOf override maxSize is a count of bitmaps.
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

    /**
     * 硬盘缓存类
     */
    public class DiskBitmapCache extends DiskBasedCache implements ImageLoader.ImageCache {
        public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
            super(rootDirectory, maxCacheSizeInBytes);
        }

        public DiskBitmapCache(File cacheDir) {
            super(cacheDir);
        }

        @Override
        public Bitmap getBitmap(String url) {

            final Cache.Entry requestedItem = get(url);

            // Each hit decodes the stored bytes into a new Bitmap; a miss returns null.
            return (requestedItem == null) ? null : (BitmapFactory
                    .decodeByteArray(requestedItem.data, 0,
                            requestedItem.data.length));

        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {

            final Cache.Entry entry = new Cache.Entry();
            // The bitmap is stored as bytes from BitmapUtil; the other entry fields keep their
            // defaults.
            entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
            put(url, entry);

        }

    }

    @Override
    protected void onStop() {
        App.getInstance().getRequestQueue().cancelAll(new Object());
        super.onStop();
    }

    /**
     * 按返回键时关闭进度对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismisses any progress dialog on back and returns false, so this method does not
            // mark the event as consumed.
            ProgressDialogUtil.dismiss(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
