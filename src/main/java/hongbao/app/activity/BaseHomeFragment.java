/*
 * Serves as a base fragment that inflates a subclass layout, binds optional toolbar and title bar
 * views, and routes network results to overridable hooks. Subclasses supply getLayoutId, initView
 * and initData. onCreateView calls initView with the fresh root, and initData runs later in
 * onActivityCreated, once those views exist. A ResultHandler created with a request number
 * receives SUCCESS or FAIELD messages and passes the payload and that number to successHandle or
 * faieldHandle; the default faieldHandle shows a toast or a re-login dialog through checkError.
 * Two ImageLoader.ImageCache classes provide a memory LRU cache and a disk cache for bitmaps.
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
import android.widget.ImageView;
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

public abstract class BaseHomeFragment extends Fragment {
    /**
     * Values of Message.what that ResultHandler switches on; it ignores any other value.
     */
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;
    private  FragmentManager fragmentManager;
    protected View rootView;
    protected View titleParent;
    public View toolbar;
    public ImageView img_back;
    public TextView tv_title;
    public ImageView img_add;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports an app start to the Umeng push agent each time a fragment of this type is
        // created.
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.onAppStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params on its root element are not
        // applied against a container.
        rootView = inflater.inflate(getLayoutId(), null);
        // initView runs before the toolbar fields below are set, so on the first creation they are
        // still null inside initView.
        initView(rootView);
        fragmentManager = getFragmentManager();

        // If the subclass layout contains base_toolbar, the toolbar fields point into rootView.
        // Otherwise they are bound to a separately inflated layout_base that is never added to
        // rootView.
        View v = rootView.findViewById(R.id.base_toolbar) != null ? rootView : inflater.inflate(R.layout.layout_base,null);
        toolbar = v.findViewById(R.id.base_toolbar);
        img_back = (ImageView) v.findViewById(R.id.img_actionbar_back);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        img_add = (ImageView) v.findViewById(R.id.iv_right);
        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so subclasses can rely on the views found in initView.
        initData();
    }

    public abstract int getLayoutId();
    protected abstract void initView(View rootView);
    protected abstract void initData();
    public void replaceFragment(int id ,Fragment fragment){

    }

    /**
     * 显示网络请求错误提示信息
     * @param err
     */
    public  void checkError(VolleyError err){
        // A null error is ignored. The checks run in order and the first match wins: the four
        // typed errors map to string resources, and after that the message text is compared.
        if(err!=null){
            if(err instanceof TimeoutError){
                App.sendToastMessage(getString(R.string.net_error_timeoutmsg));
            }else if(err instanceof  ServerError){
                App.sendToastMessage(getString(R.string.net_error_servic));
            }else if(err instanceof NetworkError){
                App.sendToastMessage(getString(R.string.net_error_msg));
            }else if(err instanceof ParseError){
                App.sendToastMessage(getString(R.string.net_getdata_format_msg));
            }else if("账号无效，请重新登录".equals(err.getMessage())){
                    if (!getActivity().isFinishing()) {
                        ReLoginDialog reLoginDialog = new ReLoginDialog(getActivity());
                        reLoginDialog.show();
                    }

            }else if("验证失败".equals(err.getMessage())){
            }else{
                // Any other error shows its own message text as a toast.
                App.sendToastMessage(err.getMessage());
            }
        }
    }

    public void makeText(String msg){
        // The host activity is the toast context, so the fragment must be attached.
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }
    public void startActivity(Intent intent){
        // Launches through the host activity rather than Fragment.startActivity, so it also needs
        // the fragment to be attached.
        getActivity().startActivity(intent);
    }

    protected void setTitleNames(String left,String titleName,String right){
        // Nothing happens when the layout has no rl_title. When rl_title is present, it must
        // contain tv_title_left, tv_title and tv_title_right, because the lookups below are used
        // without null checks.
        titleParent =  rootView.findViewById(R.id.rl_title);
        if(titleParent!=null){
            TextView tv_left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left view always closes the host activity, whatever text or image it
                    // shows.
                    getActivity().finish();

                }
            });
            // A null or empty string hides the matching view. For example, setTitleNames(null,
            // "Cart", "") shows only the centre title.
            setTitles(left,tv_left);
            setTitles(titleName,(TextView) titleParent.findViewById(R.id.tv_title));
            TextView tv_right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards to the rightClick hook, which does nothing unless a subclass
                    // overrides it.
                    rightClick();
                }
            });
            setTitles(right,(TextView) titleParent.findViewById(R.id.tv_title_right));
        }
    }

    protected void setTitleImg(int left_img,String titleName,int right_img){
        titleParent =  rootView.findViewById(R.id.rl_title);
        if(titleParent!=null){
            TextView tv_left = (TextView) titleParent.findViewById(R.id.tv_title_left);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // A left_img of 0 falls back to the back_black drawable. A right_img of 0 leaves the
            // right view untouched, so it keeps its XML visibility.
            setLeftImg(left_img,tv_left);
            setTitles(titleName,(TextView) titleParent.findViewById(R.id.tv_title));
            TextView tv_right = (TextView) titleParent.findViewById(R.id.tv_title_right);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(right_img,tv_right);
        }
    }

    protected void rightClick(){

    }

    private void setLeftImg(int img,TextView textView){
        if(img==0){
            img = R.drawable.back_black;
        }
        if(textView!=null){
            Drawable drawable= getResources().getDrawable(img);
            // setCompoundDrawables draws only drawables whose bounds are set, so the minimum size
            // is applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setRightImg(int img,TextView textView){
        if(textView!=null&&img!=0){
            Drawable drawable= getResources().getDrawable(img);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setVisibility(View.VISIBLE);
        }
    }


    private void setTitles(String titles,TextView textView){
        // textView must be non-null here, unlike in setLeftImg and setRightImg.
        if(titles==null||titles.isEmpty()){
            textView.setVisibility(View.GONE);
        }else {
            textView.setText(titles);
            textView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * This is an inner, non-static handler, so it keeps a reference to this fragment. The no-arg
     * Handler constructor binds it to the looper of the creating thread. netNum lets one fragment
     * tell several requests apart in the hooks.
     */
    public class  ResultHandler extends Handler {
        private int netNum = -1;
        public ResultHandler(int netNum){
            this.netNum = netNum;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // Exceptions thrown by a subclass's successHandle are caught and printed, so a
                    // bad payload does not crash the app; the failure branch has no such guard.
                    try {
                        successHandle(msg.obj,netNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAIELD:
                    faieldHandle(msg.obj,netNum);
                    break;
                default:
                    break;
            }
        }
    }

    protected void successHandle(Object msg ,int netNum){

    }

    protected void faieldHandle(Object msg ,int netNum){
        // obj must be a VolleyError or null, since any other type throws ClassCastException here.
        // A null reaches checkError and is ignored.
        VolleyError err = (VolleyError) msg;
        checkError(err);
    }


    protected View findViewById(int id){
        // This works only after onCreateView has set rootView; earlier calls throw
        // NullPointerException.
        return rootView.findViewById(id);
    }


    /**
     * 二级缓存
     */
    public class DiskBitmapCache extends DiskBasedCache implements
            ImageLoader.ImageCache {
        public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
            super(rootDirectory, maxCacheSizeInBytes);
        }

        public DiskBitmapCache(File cacheDir) {
            super(cacheDir);
        }

        @Override
        public Bitmap getBitmap(String url) {
            // Each hit decodes the stored bytes into a new Bitmap, and a miss returns null.
            final Cache.Entry requestedItem = get(url);
            return (requestedItem == null) ? null : BitmapFactory
                    .decodeByteArray(requestedItem.data, 0,
                            requestedItem.data.length);
        }
        @Override
        public void putBitmap(String key, Bitmap bitmap) {
            // Only data is filled in; the entry's other fields keep their defaults.
            final Cache.Entry entry = new Cache.Entry();
            entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
            put(key, entry);
        }
    }

    /**
     * 一级缓存
     */
    public class BitmapCache extends LruCache<String, Bitmap> implements
            ImageLoader.ImageCache {
        public BitmapCache(int maxSize) {
            // sizeOf is not overridden, so LruCache counts each bitmap as 1 and maxSize is a
            // number of bitmaps, not bytes. For example, maxSize 20 keeps the 20 most recently
            // used bitmaps.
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
