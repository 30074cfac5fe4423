/*
 * Provides the shared base for framework (android.app) fragments. onCreateView inflates the
 * subclass layout into rootView and calls initView, then onActivityCreated calls initData, so
 * views exist before data loading starts. Network results arrive through ResultHandler, which
 * sends SUCCESS messages to successHandle and FAIELD messages to faieldHandle; by default
 * faieldHandle turns the VolleyError into a toast or a re-login dialog through checkError.
 * setTitleImg and setTitleNames fill a shared rl_title bar whose left item finishes the host
 * activity and whose right item calls rightClick. Two ImageLoader.ImageCache adapters, one in
 * memory and one on disk, are nested here for subclasses to use.
 */
package hongbao.app.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.ui.ReLoginDialog;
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

public abstract class BaseFrienndFragment extends Fragment {

    private FragmentManager fragmentManager;
    protected View rootView;

    protected View titleParent;

    /**
     * Reports an app start to the push SDK every time a fragment of this type is created, using
     * the host activity as the context.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.onAppStart();
    }

    /**
     * Layout inflated into rootView; if the title helpers are used, it needs rl_title containing
     * tv_title_left, tv_title and tv_title_right.
     */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself. rootView must be assigned before initView and any findViewById call.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        fragmentManager = getFragmentManager();


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here, not in onCreateView, so the host activity has finished onCreate
        // before subclasses start loading data.
        initData();
    }

    protected abstract void initView(View v);

    protected abstract void initData();

    public void replaceFragment(int resId, Fragment fragment) {
    }

    public static final int SUCCESS = 0x01;
    public static final int FAIELD = 0x02;

    /**
     * Handler whose netNum tags the request it serves and is passed unchanged to successHandle or
     * faieldHandle, so one fragment can tell several concurrent requests apart by number.
     */
    public class ResultHandler extends
            android.os.Handler {

        private int netNum = -1;

        public ResultHandler(int num) {
            this.netNum = num;
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages with any other what value are ignored. Exceptions thrown by successHandle
            // are caught and printed so a bad response doesn't crash the handler's thread, but
            // exceptions from faieldHandle propagate.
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
     * Override to consume the result obj of request num; the default does nothing.
     */
    protected void successHandle(Object obj, int num) {

    }

    /**
     * obj must be a VolleyError or null, or the cast throws ClassCastException; a null obj reaches
     * checkError, which then does nothing.
     */
    protected void faieldHandle(Object obj, int num) {


        checkError((VolleyError) obj);
    }

    /**
     * Hook for a tap on the right title item; the default does nothing.
     */
    protected void rightClick() {

    }

    /**
     * Example: setTitleImg(0, "Orders", 0) shows the default back_black icon on the left and the
     * text in the middle, and leaves the right item as the layout declares it, since 0 means no
     * right icon. Nothing happens if rl_title is absent; the three TextViews must exist inside it
     * or setOnClickListener throws NullPointerException.
     */
    protected void setTitleImg(int left, String title, int rihgt) {
        titleParent = rootView.findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView tv_title_left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            tv_title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });

            setLeftImg(left, tv_title_left);

            TextView tv_title = (TextView) titleParent.findViewById(R.id.tv_title);
            setTitles(title, tv_title);


            TextView tv_title_right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            tv_title_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    rightClick();
                }
            });
            setRightImg(rihgt, tv_title_right);

        }
    }

    /**
     * 0 selects the default back icon. setBounds with the drawable's minimum size is required
     * because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws a drawable with
     * empty bounds as nothing.
     */
    private void setLeftImg(int left, TextView left_tv) {
        if (left == 0) {
            left = R.drawable.back_black;
        }
        if (left_tv != null) {
            final Drawable drawable = getResources().getDrawable(left);
            // 调用setBounds
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            left_tv.setCompoundDrawables(drawable, null, null, null);
            left_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the left side, 0 leaves the right item untouched rather than hiding it or
     * substituting a default.
     */
    private void setRightImg(int right, TextView right_tv) {

        if (right_tv != null && right != 0) {
            // 调用setBounds
            final Drawable drawable = getResources().getDrawable(right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            right_tv.setCompoundDrawables(null, null, drawable, null);
            right_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text variant of setTitleImg: null or empty strings hide the item through setTitles, so
     * setTitleNames(null, "Cart", "Edit") hides the left item, and its finish listener can't be
     * tapped.
     */
    protected void setTitleNames(String left, String title, String right) {
        titleParent = rootView.findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView tv_title_left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            tv_title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });

            setTitles(left, tv_title_left);

            TextView tv_title = (TextView) titleParent.findViewById(R.id.tv_title);
            setTitles(title, tv_title);


            TextView tv_title_right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            tv_title_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    rightClick();
                }
            });
            setTitles(right, tv_title_right);

        }
    }


    /**
     * Searches only inside rootView, so it throws NullPointerException if called before
     * onCreateView has assigned rootView.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * GONE, not INVISIBLE, so the title bar lays out as if the item were absent.
     */
    private void setTitles(String left, TextView tv_title_left) {
        if (left != null && !left.isEmpty()) {
            tv_title_left.setText(left);
            tv_title_left.setVisibility(View.VISIBLE);
        } else {
            tv_title_left.setVisibility(View.GONE);
        }
    }

    /**
     * In-memory image cache keyed by URL. Because sizeOf is not overridden, LruCache counts each
     * entry as 1, so maxSize is a number of bitmaps, not bytes.
     */
    public class BitmapCache extends LruCache<String, Bitmap> implements
            ImageLoader.ImageCache {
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
     * Stores each bitmap as encoded bytes inside a Cache.Entry keyed by URL, so every hit pays a
     * full decode.
     */
    public class DiskBitmapCache extends DiskBasedCache
            implements ImageLoader.ImageCache {
        public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
            super(rootDirectory, maxCacheSizeInBytes);
        }

        public DiskBitmapCache(File cacheDir) {
            super(cacheDir);
        }

        @Override
        public Bitmap getBitmap(String url) {
            Cache.Entry requestedItem = get(url);
            if (requestedItem == null) {
                return null;
            }
            // decodeByteArray returns null when the stored bytes are not a decodable image, so a
            // corrupt entry reads like a miss.
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(
                    requestedItem.data, 0, requestedItem.data.length);
            return decodeByteArray;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            // Only data is filled in; every other Entry field keeps its default value.
            Cache.Entry entry = new Cache.Entry();
            entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
            put(url, entry);
        }

    }


    /**
     * 窗口提示错误信息
     */
    public void checkError(VolleyError errCode) {
        // Timeout, server, network and parse errors each map to a fixed string resource. Any other
        // VolleyError is matched by its exact message: one message opens ReLoginDialog, another is
        // dropped with no toast, and anything else is toasted as is.
        if (errCode != null) {
            if (errCode instanceof TimeoutError) {
                App.sendToastMessage(getString(R.string.net_error_timeoutmsg));
            } else if (errCode instanceof ServerError) {
                App.sendToastMessage(getString(R.string.net_error_servic));
            } else if (errCode instanceof NetworkError) {
                App.sendToastMessage(getString(R.string.net_error_msg));

            } else if (errCode instanceof ParseError) {
                App.sendToastMessage(getString(R.string.net_getdata_format_msg));

            } else {
                if ("账号无效，请重新登录".equals(errCode.getMessage())) {
                    // Skipping the dialog while the activity is finishing avoids showing a window
                    // on an activity that is going away.
                    if (!getActivity().isFinishing()) {
                        ReLoginDialog builder = new ReLoginDialog(getActivity());
                        builder.show();
                    }
                } else if ("验证失败".equals(errCode.getMessage())) {
                } else {
                    App.sendToastMessage(errCode.getMessage());
                }

            }

        }
    }

    /**
     * Shows the toast directly through the host activity, while checkError goes through
     * App.sendToastMessage.
     */
    public void makeText(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Launches through the host activity, so it needs the fragment to be attached; otherwise
     * getActivity() returns null.
     */
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }
}
