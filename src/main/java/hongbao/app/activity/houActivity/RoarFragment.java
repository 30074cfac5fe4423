/*
 * Shows a fragment with an auto-rotating image banner above a paged product list, plus a toggle
 * that swaps the list area for a standalone button. On resume or pull-down it asks HomeModule for
 * the banner data and page 1 of the list, and pull-up asks for the next page. Replies come back
 * through successHandle or faieldHandle with the request code given to ResultHandler. That code
 * decides whether the list is replaced, appended to, or its page counter rolled back. While the
 * fragment is started, a single-thread scheduler advances viewPageNum every three seconds and
 * posts a message that MyHandler turns into a ViewPager page change.
 */
package hongbao.app.activity.houActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.webActivity.HomeTownViewPagerWeb;
import hongbao.app.adapter.HometownAdapter;
import hongbao.app.bean.HometownBean;
import hongbao.app.bean.HometownViewPagerBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ConnectionUtils;
import hongbao.app.util.ImageLoaderUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 咆哮
 */
public class RoarFragment extends BaseFragment implements View.OnClickListener{
    private LinearLayout ll_hometown;
    private View detail_redPoint;
    private ToggleButton toggleButton;
    private LinearLayout ll_detail_points;
    private ListView lv_hometown;
    private ViewPager vp_guide_bg;
    private List<ImageView> images;
    /**
     * Backing list handed to the adapter through setList; a refresh replaces its contents and
     * load-more appends to it, and list row positions index it directly.
     */
    private List<HometownBean> hometownLists;
    private TextView tv_empty;
    private List<HometownViewPagerBean> viewPagerBeans;
    Button iv_empty_youxian;
    private ImageView iv_to_top;

    private HometownAdapter adapter;

    /**
     * Last page requested: onLoad increments it before sending, and a failed append decrements it
     * again, so it tracks the last page that loaded.
     */
    private int hometownPageNum=1;//页码
    private int pageSize = 20;
    /**
     * Request codes passed into ResultHandler and echoed back as netNum, which selects the branch
     * in successHandle and faieldHandle.
     */
    private static final int GET_VIEWPAGER_DATA = 0;
    private static final int GET_LIST_DATA = 1;
    private static final int ADD_HOMETOWN_DATA = 2;
    /**
     * Used only as a Handler message code, so sharing the value 0 with GET_VIEWPAGER_DATA does not
     * collide.
     */
    private final int SEND_CHANGE_VIEWPAGER_MESSAGE = 0;//发送滑动信息
    private ScheduledExecutorService scheduledExecutorService;//定时器
    /**
     * Banner page to show next; ScrollTask writes it on the scheduler thread and onPageSelected on
     * the main thread, so a manual swipe makes rotation continue from the page the user landed on.
     */
    private int viewPageNum = 0;
    /**
     * Created when the fragment is constructed, so the handler is bound to the Looper of the
     * constructing thread.
     */
    private MyHandler myHandler = new MyHandler(this);
    public static final String HOMETOWN_ID = "id";
    private PullToRefreshScrollView ptr;
    private Button button_xuanpin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_roar;
    }

    @Override
    protected void initView(View rootView) {
        iv_to_top = (ImageView) findViewById(R.id.iv_to_top);
        iv_to_top.setOnClickListener(this);

        ptr = (PullToRefreshScrollView)findViewById(R.id.lv_hometown);
        lv_hometown = (ListView) findViewById(R.id.alv_products);
        adapter = new HometownAdapter(getActivity());
        lv_hometown.setAdapter(adapter);
        // The row position indexes hometownLists directly; the catch absorbs clicks that arrive
        // while that list is still null.
        lv_hometown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(getActivity(),RoarDetailsActivity.class);
                    intent.putExtra(HOMETOWN_ID,hometownLists.get(position).getId());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Pull-down reloads page 1 and the banner; pull-up fetches the next page.
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onLoad();
            }
        });
        ll_hometown = (LinearLayout) findViewById(R.id.ll_hometown);
        iv_empty_youxian = (Button) findViewById(R.id.iv_empty_youxian);
        toggleButton = (ToggleButton) rootView.findViewById(R.id.toggle_button);
        // Starts closed, which is the state where the list and banner are visible.
        toggleButton.setToggleState(ToggleButton.ToggleState.Close);
        toggleButton.setOnToggleStateChangeListener(new ToggleButton.OnToggleStateChangeListener() {
            @Override
            public void onToggleStateChange(ToggleButton.ToggleState state) {
                // Closed shows the list area and hides the standalone button; the empty hint
                // returns only when no items are loaded.
                if(state== ToggleButton.ToggleState.Close){
                    ptr.setVisibility(View.VISIBLE);
                    toggleButton.setToggleState(ToggleButton.ToggleState.Close);
                    ll_hometown.setVisibility(View.VISIBLE);
                    iv_empty_youxian.setVisibility(View.GONE);
                    if(hometownLists==null||hometownLists.size() == 0){
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                }else if(state== ToggleButton.ToggleState.Open){
                    toggleButton.setToggleState(ToggleButton.ToggleState.Open);
                    ll_hometown.setVisibility(View.GONE);
                    iv_empty_youxian.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    ptr.setVisibility(View.GONE);
                }
            }
        });
        ll_detail_points = (LinearLayout) findViewById(R.id.ll_detail_points);
        detail_redPoint = findViewById(R.id.detail_redPoint);
        button_xuanpin = (Button)findViewById(R.id.button_xuanpin);
        //点击按钮之后
        button_xuanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //为交易系列接口创建服务
                TradeService tradeService = AlibabaSDK.getService(TradeService.class);
                //创建一个页面
                ItemDetailPage itemDetailPage = new ItemDetailPage("11037",null);//参1：传需要打开的id
                //创建一个Params(淘客)
                TaokeParams taokeParams = new TaokeParams();
                taokeParams.pid = null;//这里没有特别处理的就传null
                // Opens an item detail page through the Alibaba trade service; a failure toasts
                // the SDK's code and message.
                tradeService.show(itemDetailPage, null, getActivity(), null, new TradeProcessCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        Toast. makeText( getContext() ,"失败 " + i + s,Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onPaySuccess(TradeResult tradeResult) {
                        Toast. makeText( getContext() ,"成功",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        lv_hometown.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows at first visible index 5 or more and hides at 2 or less; indexes 3 and 4
                // leave the button as it is, so it does not flicker near one threshold.
                if(firstVisibleItem > 4){
                    iv_to_top.setVisibility(View.VISIBLE);
                }
                if(firstVisibleItem <= 2){
                    iv_to_top.setVisibility(View.GONE);
                }
            }
        });
    }
    public  void onLoad(){
        // The pre-increment means that after a refresh to page 1, the first pull-up requests page
        // 2; the reply is handled as ADD_HOMETOWN_DATA.
        HomeModule.getInstance().getProductsLists(new ResultHandler(ADD_HOMETOWN_DATA),++hometownPageNum, pageSize, "");
    }
    public void onRefresh(){
        // Resets paging so the GET_LIST_DATA reply replaces the list instead of appending to it.
        hometownPageNum = 1;
        HomeModule.getInstance().getProductsLists(new ResultHandler(GET_LIST_DATA), hometownPageNum, pageSize, "");
        HomeModule.getInstance().getHometownViewPagerData(new ResultHandler(GET_VIEWPAGER_DATA));
    }

    /**
     * Builds one ImageView and one 10dp gray dot per banner entry. Each dot after the first gets a
     * 10dp left margin, so dot positions are 20dp apart, the same step onPageScrolled uses to move
     * the red dot.
     */
    private void initImgData(List<HometownViewPagerBean> list){
        ll_detail_points.removeAllViews();
        images = new ArrayList<>();
        for(int i = 0;i< list.size();i++){
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image address is IMG_SERVE followed by the entry's picture path, with a default
            // drawable shown while loading.
            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + list.get(i).getPicUrl(), imageView, ImageLoaderUtils.createRGBOptions(R.drawable.default_img));
            images.add(imageView);
            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.gray_point);
            int len = CommonUtils.dp2px(getActivity(), 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(len,len);
            if(i != 0){
                params.leftMargin = len;
            }
            view.setLayoutParams(params);
            ll_detail_points.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_to_top:
                iv_to_top.setVisibility(View.GONE);
                // Scrolls only when there are rows; the button is hidden either way.
                if(lv_hometown != null && hometownLists != null && hometownLists.size() > 0){
                    lv_hometown.setSelection(0);
                }
                break;
        }
    }

    @Override
    protected void rightClick() {
        startActivity(new Intent(getContext(),SharesActivity.class));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        initUpData();
    }

    private void initUpData(){
        // When offline, it hides the red dot and allows only pull-down, so the user retries by
        // pulling from the top. When online, it makes the same two requests as onRefresh.
        if (!ConnectionUtils.isNetWorkConnected(getActivity())){
            detail_redPoint.setVisibility(View.GONE);
            ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            HomeModule.getInstance().getHometownViewPagerData(new ResultHandler(GET_VIEWPAGER_DATA));
            hometownPageNum = 1;
            HomeModule.getInstance().getProductsLists(new ResultHandler(GET_LIST_DATA), hometownPageNum, pageSize, "");
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Each reply dismisses the progress dialog, whatever the request code.
        ProgressDialogUtil.dismiss(getActivity());
        switch (netNum){
            case GET_VIEWPAGER_DATA:
                setViewpagerShow((List<HometownViewPagerBean>)obj);
                break;
            case GET_LIST_DATA:
                // Clears and rebinds before setHometownList, so an empty reply (which returns
                // early there) leaves an empty list on screen rather than the old rows.
                if(hometownLists !=null){
                    hometownLists.clear();
                    adapter.setList(hometownLists);
                }
                setHometownList((List<HometownBean>)obj);
                ptr.onRefreshComplete();
                break;
            case ADD_HOMETOWN_DATA:
                ptr.onRefreshComplete();
                // An empty or null page adds nothing and keeps the incremented page number;
                // otherwise the rows are appended and the adapter is told to redraw.
                List<HometownBean> list = (List<HometownBean>)obj;
                if(list != null && list.size() != 0) {
                    if(hometownLists == null){
                        hometownLists = new ArrayList<>();
                    }
                    hometownLists.addAll(list);
                    if(hometownLists.size() != 0){
                        tv_empty.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // After the base handling, it rolls back the page for a failed append, hides the red dot,
        // limits pulling to the top and ends any running refresh animation.
        super.faieldHandle(obj, netNum);
        switch (netNum){
            case ADD_HOMETOWN_DATA:
                // Undoes onLoad's increment: a failed page 3 request leaves 2, so the next pull-up
                // asks for 3 again; the check keeps the counter from going below 1.
                if(hometownPageNum > 1){
                    hometownPageNum--;
                }
                break;
        }
        ProgressDialogUtil.dismiss(getActivity());
        detail_redPoint.setVisibility(View.GONE);
        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptr.onRefreshComplete();
    }

    private void setViewpagerShow(List<HometownViewPagerBean> list){
        // A null reply leaves the banner untouched; an empty list clears the dots and builds an
        // adapter with no pages, while the red dot stays hidden.
        if(list !=null ) {
            if (list.size() > 0) {
                detail_redPoint.setVisibility(View.VISIBLE);
            }
            initImgData(list);
            viewPagerBeans = list;
            // The ViewPager is first assigned here, and until then ScrollTask skips its tick; each
            // reply installs a fresh adapter built from the new images.
            vp_guide_bg = (ViewPager) findViewById(R.id.vp_detail_topimg);
            vp_guide_bg.setAdapter(new MyPagerAdapter());
            vp_guide_bg.setOnPageChangeListener(new MyOnPageChangeListener());
        }
    }

    private void setHometownList(List<HometownBean> list){
        // An empty first page shows the hint and turns off pull-up, since there is nothing to page
        // past; a non-empty one allows both directions.
        if(list == null || list.size() == 0){
            tv_empty.setVisibility(View.VISIBLE);
            ptr.onRefreshComplete();
            ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }else {
           ptr.setMode(PullToRefreshBase.Mode.BOTH);
        }
        tv_empty.setVisibility(View.GONE);
        if(hometownLists == null){
            hometownLists = new ArrayList<>();
        }
        hometownLists.clear();
        hometownLists.addAll(list);
        adapter.setList(hometownLists);
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the red dot 20dp per page, matching the gray dot spacing; for example,
            // position 1 at offset 0.5 gives 1.5 × 20 = 30dp from the left.
            int redMoveX = (int) ((position + positionOffset) * CommonUtils.dp2px(getActivity(), 20));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detail_redPoint.getLayoutParams();
            params.leftMargin = redMoveX;
            detail_redPoint.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            // Syncing here lets the timer continue from a page the user swiped to by hand.
            viewPageNum = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 图片适配器
     */
    class MyPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // images is rebuilt by initImgData just before this adapter is created, so the count
            // matches the banner entries.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the prebuilt ImageView for this position and switches its scale type to
            // FIT_XY. A click opens the web view only when that entry has a non-empty page URL.
            ImageView image = images.get(position);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(viewPagerBeans.get(position).getPageUrl())){//跳转到网页
                        Intent i = new Intent(getActivity(), HomeTownViewPagerWeb.class);
                        i.putExtra("url", viewPagerBeans.get(position).getPageUrl());
                        startActivity(i);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page's view so the same ImageView can be added again when the page
            // comes back.
            container.removeView((View) object);
        }
    }


    private TimerTask getViewPagerTimerTask(){
        // Steps viewPageNum without wrapping and posts the page-change message; MyHandler applies
        // the modulo when it moves the pager.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                viewPageNum++;
                myHandler.sendEmptyMessage(SEND_CHANGE_VIEWPAGER_MESSAGE);
            }
        };
        return timerTask;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // A new executor is made on each start because onStop shuts the previous one down; the
        // first tick comes after 3 seconds, then every 3 seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3, 3, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops further ticks while the fragment is not visible.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    /** 定时滚动子线程*/
    private class ScrollTask  implements Runnable {
        @Override
        public void run() {
            // 轮播图尚未加载时跳过，避免任务因异常被取消
            if (vp_guide_bg == null) {
                return;
            }
            synchronized (vp_guide_bg) {
                if(viewPagerBeans !=null && viewPagerBeans.size() > 0) {
                    // Wraps within the banner count: with 4 entries the sequence is 0, 1, 2, 3, 0.
                    // Nothing is posted when no banner data exists.
                    viewPageNum = (viewPageNum + 1) % viewPagerBeans.size();
                    myHandler.sendEmptyMessage(SEND_CHANGE_VIEWPAGER_MESSAGE);
                }
            }
        }
    }

    /** 主线程处理滚动图片的消息 */
    private class MyHandler extends Handler {

        WeakReference<RoarFragment> mFragment;

        MyHandler(RoarFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_CHANGE_VIEWPAGER_MESSAGE:
                    // Runs on the handler's thread, and the modulo by the image count keeps the
                    // index within the pages built by initImgData.
                    vp_guide_bg.setCurrentItem(viewPageNum%images.size());
                    break;
                default:
                    break;
            }
        }
    }
}
