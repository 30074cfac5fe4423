/*
 * Base class that fragment screens extend: it builds the view from getLayoutId(), passes it to
 * initView(), then calls initData() once the host activity has been created. Network results
 * arrive as Messages on a ResultHandler, which routes them by what to successHandle or
 * faieldHandle; the failure path casts the payload to VolleyError and hands it to checkError.
 * setTitleImg and setTitleNames fill the left, center and right TextViews inside the rl_title bar
 * of rootView, wiring the left view to finish the host activity and the right one to rightClick().
 * Two inner classes adapt an LruCache and a DiskBasedCache to the ImageLoader.ImageCache
 * interface.
 */
package hongbao.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;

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

/**
 * Subclasses must supply the layout id and both init hooks; the order is getLayoutId then initView
 * in onCreateView, and initData later in onActivityCreated.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView; the title helpers and findViewById dereference it, so they must only be
     * called after onCreateView has run.
     */
    protected View rootView;
    protected View titleParent;
    private FragmentManager fragmentManager;
    /**
     * SUCCESS and FAIELD are compared with Message.what in ResultHandler, so senders must post one
     * of these two codes.
     */
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        this.fragmentManager = getFragmentManager();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here rather than in onCreateView, so it can rely on the host activity
        // having finished onCreate.
        initData();
    }

    public abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    public void replaceFragment(int id, Fragment fragment) {
    }

    public void checkError(VolleyError err) {
        if (err != null) {
            if (err instanceof TimeoutError) {//请求超时
            } else if (err instanceof ServerError) {//服务器错误

            } else if (err instanceof NetworkError) {//网络连接错误
            } else if (err instanceof ParseError) {//解析异常
            } else {
                // Only an error whose message equals this exact text opens the re-login dialog;
                // equals is called on the literal, so a null message just falls through.
                if ("账号无效，请重新登录".equals(err.getMessage())) {
                    // Showing a dialog on an activity that is already closing is skipped.
                    if (!getActivity().isFinishing()) {
                        ReLoginDialog reLoginDialog = new ReLoginDialog(getActivity());
                        reLoginDialog.show();
                    }
                } else if ("验证失败".equals(err.getMessage())) {//验证失败

                } else {//其他异常
                }
            }
        }
    }

    public void makeText(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    /**
     * An inner (non-static) class, so each instance keeps a reference to this fragment; netNum
     * tags which request a message belongs to and is passed unchanged to both callbacks.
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
                        // Exceptions thrown by a subclass's successHandle are caught and printed
                        // so they do not escape handleMessage; messages with any other what value
                        // are ignored.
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

    protected void successHandle(Object obj, int netNum) throws Exception {

    }

    protected void faieldHandle(Object obj, int netNum) {
        // The payload must be a VolleyError or null; null passes the cast and checkError does
        // nothing, while any other type throws ClassCastException.
        checkError((VolleyError) obj);
    }

    /**
     * 设置头部的图片
     *
     * @param leftImg  左边图片
     * @param name     中间文字
     * @param rightImg 右图片
     */
    protected void setTitleImg(int leftImg, String name, int rightImg) {
        // If the layout has no rl_title the whole call is a no-op.
        titleParent = rootView.findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView leftNames = (TextView) titleParent.findViewById(R.id.tv_title_left);
            leftNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // A leftImg of 0 falls back to the back_black drawable inside setLeftImg.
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
            // A rightImg of 0 leaves the right view's icon and visibility as they were.
            setRightImg(rightImg, rightNames);
        }
    }

    protected void rightClick() {

    }

    /**
     * 设置头部的文字
     *
     * @param leftName  左边文字
     * @param name      中间文字
     * @param rightName 右文字
     */
    protected void setTitleNames(String leftName, String name, String rightName) {
        titleParent = rootView.findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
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
            setTitles(rightName, (TextView) titleParent.findViewById(R.id.tv_title_right));
        }
    }

    private void setLeftImg(int leftImg, TextView left) {
        if (leftImg == 0) {
            leftImg = R.drawable.back_black;
        }
        if (left != null) {
            Drawable mDrawable = getResources().getDrawable(leftImg);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            left.setCompoundDrawables(mDrawable, null, null, null);
            left.setVisibility(View.VISIBLE);
        }
    }

    private void setRightImg(int rightImg, TextView right) {
        if (right != null && rightImg != 0) {
            Drawable mDrawable = getResources().getDrawable(rightImg);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            right.setCompoundDrawables(null, null, mDrawable, null);
            right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for all three title views despite the parameter name; null or empty text hides the view
     * with GONE so it takes no space.
     */
    private void setTitles(String name, TextView right) {
        if (name != null && !name.isEmpty()) {
            right.setText(name);
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
    }

    /**
     * Searches only within this fragment's rootView, not the whole activity.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }




    /**
     * 虚拟内存缓存类
     */
    public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        /**
         * LruCache counts each entry as size 1 unless sizeOf is overridden, so maxSize here is a
         * number of bitmaps.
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

            // Bytes are decoded to a fresh Bitmap on every hit; a miss returns null.
            return (requestedItem == null) ? null : (BitmapFactory
                    .decodeByteArray(requestedItem.data, 0,
                            requestedItem.data.length));

        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {

            final Cache.Entry entry = new Cache.Entry();
            // Only data is filled in; the entry's other fields stay at their defaults.
            entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
            put(url, entry);

        }

    }
}
