/*
 * Shows a local list of ad packets with pull-to-refresh and paging, a 2:1 image carousel that
 * advances every three seconds, and a scrolling text ticker. onCreate and pull-down turn the
 * stored city and district into a region lookup through HomeModule. Each request carries a
 * ResultHandler tagged with one of the request codes, and the shared successHandle dispatches on
 * that code. The region result is saved in App.getInstance().regionId and then triggers the first
 * page request; pull-up asks for later pages. The PAGEPICS result feeds both the ticker Timer and
 * the carousel, whose currentItem is shared between a background scheduler and the UI-thread
 * Handler.
 */
package hongbao.app.activity.houActivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.groupActivity.AddPopWindowActivity;
import hongbao.app.activity.hongBaoActivity.ShopPandoraDetailActivity;
import hongbao.app.activity.ingActivity.ChatRoomsActivity;
import hongbao.app.adapter.AdvertisingPacketAdapter;
import hongbao.app.bean.CommnunityPageImageBean;
import hongbao.app.bean.PacketAdvertisingBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pulltorefresh.ObservableScrollView;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshScrollViewTwo;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.umeng.simplify.ui.activities.FeedsActivity;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.GSONUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.StringUtils;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.TimeTaskScroll;
import hongbao.app.widget.autofitTextView.AutofitTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalBenefitFragment extends BaseFragment implements View.OnClickListener {

    Context context;
    private PullToRefreshScrollViewTwo ptr;
    private ObservableScrollView observableScrollView;
    RelativeLayout.LayoutParams params;
    /**
     * Request codes passed to each ResultHandler; successHandle switches on them as netNum to
     * decide how to read the result object.
     */
    private static final int REGIONID = 0;
    private static final int REGIONIDMORE = 1;
    private static final int ADVERTINGPACKET = 2;
    private static final int ADD_MORE_ADVERTINGPACKET = 3;
    private static final int PAGEPICS = 4;
    private AdvertisingPacketAdapter packetAdapter;
    private GridViewExtend gridView;
    View gridview_;
    private ListView listView1;
    private boolean isGetAddress = false;
    private View tv_line_local;
    private LinearLayout ll_ing_and_list;
    private List<String> listIngString = new ArrayList<>();
    /**
     * 1-based page index. It is reset to 1 for a fresh load and pre-incremented by onLoad.
     * Together with pageCount (page size 100) it is also used to detect the last page.
     */
    int pageNum = 1;
    int pageCount = 100;
    private LinearLayout detail_points, ll_products_area;
    /**
     * After the first ADVERTINGPACKET result this is the same list object as
     * packetAdvertisingBeanList, so pages appended here also grow the list that the grid click
     * listener indexes.
     */
    private List<PacketAdvertisingBean> advertisongLists = new ArrayList<>();
    private List<PacketAdvertisingBean> packetAdvertisingBeanList;
    //----轮播图
    private ViewPager viewPager;
    /**
     * Carousel page views, built by initImgData and served by MyAdapter; imageViews below holds
     * the matching beans, and ScrollTask wraps by the bean count.
     */
    private List<ImageView> imageviews;
    private List<CommnunityPageImageBean> imageViews = new ArrayList<>();
    /**
     * Written by onPageSelected on the UI thread and by ScrollTask on the scheduler thread, then
     * read by the Handler to move the pager.
     */
    private int currentItem = 0;
    private int imageviewSize;
    private View detail_redPoint;
    private ImageView iv_right, iv_img_shop_list, iv_my_like_ing;
    private ImageView iv_img_shop_top;
    private ImageView iv_shopping_cart;
    private AutofitTextView aftv_group_num_cart;
    private ScheduledExecutorService scheduledExecutorService;
    private Timer timer;
    private TextView tv_title;
    private String shopCartNum;
    TextView tv_isLoadAll;

    private RelativeLayout rl_huaguoshan_title, rl_viewpage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Strips the '市' and '地区' suffixes from the city. If no district is stored, it cuts one
        // from the address between the first '市' and the first '县'. For "A市B县C", begin is 2 and
        // end is 4, giving county "B县".
        String city = App.getInstance().mcity;
        String county = App.getInstance().mDistrict;
        String address = App.getInstance().mAdress;
        if (city.contains("市")) {
            city = city.replace("市", "");
        }
        if (city.contains("地区")) {
            city = city.replace("地区", "");
        }
        if (StringUtils.isEmpty(county)) {
            int begin = address.indexOf("市") + 1;
            int end = address.indexOf("县") + 1;
            // indexOf returns -1 when '县' is missing, so end becomes 0 and the county is left
            // unchanged. If '市' is missing, begin is 0 and the cut starts at the first character
            // of the address.
            if (end > begin) {
                county = address.substring(begin, end);
            }
        }
        // The reply lands in successHandle under REGIONID, which stores the region and requests
        // page 1.
        HomeModule.getInstance().getAddressRegionId(new ResultHandler(REGIONID), city, county);
    }

    @Override
    public int getLayoutId() {

        return R.layout.layout_native_local_list;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initView(View view) {

        // The banner is as wide as the window and half as tall (for example 1080 gives 1080x540).
        // The same params object is shared by the container, the ViewPager and every carousel
        // ImageView.
        width = App.getInstance().windowWidth;
        params = new RelativeLayout.LayoutParams(width, width / 2);

        rl_huaguoshan_title = (RelativeLayout) findViewById(R.id.rl_huaguoshan_title);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(App.getInstance().mDistrict);
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ChatRoomsActivity.class));
            }
        });
        aftv_group_num_cart = (AutofitTextView) findViewById(R.id.aftv_group_num_cart);

        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddPopWindowActivity.class));

            }
        });

        iv_img_shop_top = (ImageView) findViewById(R.id.iv_img_shop_top);

        ptr = (PullToRefreshScrollViewTwo) findViewById(R.id.ptr);
        observableScrollView = ptr.getRefreshableView();
        observableScrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        observableScrollView.setScrollListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void scrollOritention(int oriention) {
                // When the scroll view reports 16, the list image replaces the top image; when it
                // reports 1, the reverse. Other values leave both as they are. The listener relies
                // on iv_img_shop_list, which is only assigned further down in initView.
                if (oriention == 16) {
                    iv_img_shop_top.setVisibility(View.GONE);
                    iv_img_shop_list.setVisibility(View.VISIBLE);
                } else if (oriention == 1) {
                    iv_img_shop_list.setVisibility(View.GONE);
                    iv_img_shop_top.setVisibility(View.VISIBLE);
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_detail_topimg);
        rl_viewpage = (RelativeLayout) findViewById(R.id.rl_viewpager);
        // Kept hidden until a PAGEPICS result with at least one image reaches setViewpageShow.
        rl_viewpage.setVisibility(View.GONE);

        detail_points = (LinearLayout) findViewById(R.id.ll_detail_points);
        detail_redPoint = findViewById(R.id.detail_redPoint);
        rl_viewpage.setLayoutParams(params);
        viewPager.setLayoutParams(params);

        ll_ing_and_list = (LinearLayout) findViewById(R.id.ll_ing_and_list);
        ll_ing_and_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedsActivity.class));

            }
        });
        tv_line_local = findViewById(R.id.tv_line_local);

        listView1 = (ListView) findViewById(R.id.listView1);
        iv_img_shop_list = (ImageView) findViewById(R.id.iv_img_shop_list);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
        // The grid is inflated without a parent and attached to ll_products_area only when a page
        // of results arrives. It has one column, so each packet takes a full row.
        gridview_ = (View) inflater.inflate(R.layout.layout_gridviewextend_shop, null);
        gridView = (GridViewExtend) gridview_.findViewById(R.id.gridView_extend);
        gridView.setNumColumns(1);
        packetAdapter = new AdvertisingPacketAdapter(context);

        gridView.setAdapter(packetAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ShopPandoraDetailActivity.class);
                // Position i indexes packetAdvertisingBeanList, which is set by the
                // ADVERTINGPACKET branch and grown through the shared reference by
                // ADD_MORE_ADVERTINGPACKET.
                intent.putExtra("packetId", packetAdvertisingBeanList.get(i).getId());
                startActivity(intent);
            }
        });


        //上下刷新
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {

                // Pull-down repeats the region lookup from onCreate rather than calling onRefresh,
                // so the region id is resolved again before page 1 is reloaded.
                String city = App.getInstance().mcity;
                String county = App.getInstance().mDistrict;
                String address = App.getInstance().mAdress;
                if (city.contains("市")) {
                    city = city.replace("市", "");
                }
                if (city.contains("地区")) {
                    city = city.replace("地区", "");
                }
                if (StringUtils.isEmpty(county)) {
                    int begin = address.indexOf("市") + 1;
                    int end = address.indexOf("县") + 1;
                    if (end > begin) {
                        county = address.substring(begin, end);
                    }
                }
                HomeModule.getInstance().getAddressRegionId(new ResultHandler(REGIONID), city, county);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                onLoad();
            }
        });

        tv_isLoadAll = (TextView) findViewById(R.id.is_LoadAll);

        iv_my_like_ing = (ImageView) findViewById(R.id.iv_my_like_ing);
        iv_my_like_ing.setOnClickListener(this);
    }

    /**
     * Restarts at page 1. It requests region "0" when the stored region id is the empty string,
     * otherwise the stored id, and the reply replaces the list. It is called from initData and
     * from the iv_my_like_ing click.
     */
    public void onRefresh() {
        pageNum = 1;
        if (App.getInstance().regionId.length() == 0 && App.getInstance().regionId == null || "".equals(App.getInstance().regionId)) {
            try {
                HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), "0", pageNum, pageCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), App.getInstance().regionId, pageNum, pageCount);
        }
    }

    /**
     * Pre-increments pageNum, so the first call asks for page 2; the reply is appended under
     * ADD_MORE_ADVERTINGPACKET.
     */
    public void onLoad() {
        if (App.getInstance().regionId.length() == 0 || App.getInstance().regionId == null) {
            HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADD_MORE_ADVERTINGPACKET), "0", ++pageNum, pageCount);
        } else {
            HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADD_MORE_ADVERTINGPACKET), App.getInstance().regionId, ++pageNum, pageCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Runs alongside the region lookup started in onCreate. Both paths end in an
        // ADVERTINGPACKET reply, and whichever arrives last sets the list.
        HomeModule.getInstance().getPagePics(new ResultHandler(PAGEPICS));
        onRefresh();
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Every successful reply stops the pull-to-refresh indicator before its result is handled.
        ptr.onRefreshComplete();
        JSONObject json = null;
        switch (netNum) {
            case REGIONID:
                json = (JSONObject) obj;
                // optString returns an empty string when region_id is absent, which sends the
                // request down the "0" branch.
                App.getInstance().regionId = json.optString("region_id");
                pageNum = 1;
                if (!TextUtils.isEmpty(App.getInstance().regionId)) {
                    HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), App.getInstance().regionId, pageNum, pageCount);
                } else {
                    HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), "0", pageNum, pageCount);
                }
                break;
            case REGIONIDMORE:
                // Dismisses the progress dialog, then continues paging with onLoad only when a
                // region id came back.
                ProgressDialogUtil.dismiss(this);
                json = (JSONObject) obj;
                App.getInstance().regionId = json.optString("region_id");
                if (!TextUtils.isEmpty(App.getInstance().regionId)) {
                    onLoad();
                }
                break;
            case ADVERTINGPACKET:
                // A fresh first page replaces the accumulated list instead of adding to it.
                packetAdvertisingBeanList = (List<PacketAdvertisingBean>) obj;
                advertisongLists = packetAdvertisingBeanList;
                packetAdapter.setList(advertisongLists);
                ///刷新
                ll_products_area.removeView(gridview_);
                ll_products_area.addView(gridview_);
                ptr.onRefreshComplete();
                break;
            case ADD_MORE_ADVERTINGPACKET:
                ll_products_area.removeView(gridview_);
                List<PacketAdvertisingBean> listAdverting = (List<PacketAdvertisingBean>) obj;
                advertisongLists.addAll(listAdverting);
                packetAdapter.setList(advertisongLists);
                ll_products_area.addView(gridview_);
                ptr.onRefreshComplete();
                // Judges the end by the accumulated count. With pageNum 2 and pageCount 100, fewer
                // than 200 items means the last page was short, so the "all loaded" label is
                // shown.
                if (advertisongLists.size() < pageCount * pageNum) {
                    tv_isLoadAll.setVisibility(View.VISIBLE);
                } else {
                    tv_isLoadAll.setVisibility(View.GONE);
                }
                break;
            case PAGEPICS:
                // Only the carousel beans are cleared here; the ticker strings from strsArray are
                // added to listIngString.
                imageViews.clear();
                try {
                    JSONObject jsonObject = (JSONObject) obj;
                    JSONArray strsArray = jsonObject.getJSONArray("strs");

                    for (int i = 0; i < strsArray.length(); i++) {
                        listIngString.add(strsArray.get(i).toString());
                    }
                    // Cancelling any earlier Timer keeps a single ticker running. The new task
                    // starts after 20 ms and repeats every 20 ms over listView1.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimeTaskScroll(getActivity(), listView1, listIngString), 20, 20);
                    String cfList = jsonObject.getString("cfList");
                    // TypeToken keeps the generic List element type so the cfList JSON string can
                    // be parsed into CommnunityPageImageBean objects.
                    Type type = new TypeToken<List<CommnunityPageImageBean>>() {
                    }.getType();
                    List<CommnunityPageImageBean> listPageImage = (List<CommnunityPageImageBean>) GSONUtils.parseJson(type, cfList);
                    imageViews.addAll(listPageImage);
                    imageviewSize = imageViews.size();
                    setViewpageShow(imageViews);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Shows a badge count. A num that fails to parse, including null, leaves 0 and hides the
     * badge. For example, "5" shows "5", "120" shows "···", and "abc" hides the view.
     */
    public void setRedNum(AutofitTextView message, String num) {
        int cartNum = 0;
        try {
            cartNum = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (message != null) {
            if (cartNum <= 0) {
                message.setVisibility(View.GONE);
            } else {
                message.setVisibility(View.VISIBLE);
                if (cartNum > 99) {
                    message.setText("···");} else {
                    message.setText(cartNum + "");
                }
            }
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // On failure, dismissing the dialog and ending the refresh stops a pull or a progress
        // indicator from staying on screen.
        super.faieldHandle(obj, netNum);
        ProgressDialogUtil.dismiss(this);
        ptr.onRefreshComplete();
    }

    /**
     * A null or empty bean list hides the carousel. Otherwise the pages and dots are rebuilt and a
     * new adapter is attached.
     */
    private void setViewpageShow(List<CommnunityPageImageBean> listPageImage) {
        if (listPageImage == null || listPageImage.size() == 0) {
            rl_viewpage.setVisibility(View.GONE);
        } else {
            rl_viewpage.setVisibility(View.VISIBLE);
            if (listPageImage.size() > 0) {
                detail_redPoint.setVisibility(View.VISIBLE);
            }
            // Must run before the adapter is set, because MyAdapter reads imageviews, which this
            // call replaces.
            this.initImgData(listPageImage);
            viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
            // 设置一个监听器，当ViewPager中的页面改变时调用
            viewPager.setOnPageChangeListener(new MyPageChangeListener());

        }
    }

    /**
     * Builds one ImageView and one gray dot for each bean, clearing old dots first. URLs ending in
     * .gif or .GIF load through Glide as animated GIFs with source-level disk caching; others go
     * through ImageLoader with a loading placeholder.
     */
    private void initImgData(List<CommnunityPageImageBean> listPageImage) {
        detail_points.removeAllViews();
        //给轮播图图片进行数据填充
        imageviews = new ArrayList<ImageView>();

        for (int i = 0; i < listPageImage.size(); i++) {
            String picPath = listPageImage.get(i).getPicUrl();
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (picPath.endsWith(".gif") || picPath.endsWith(".GIF")) {
                Glide.with(getActivity())
                        .load(NetworkConstants.IMG_BASE_PATH + picPath)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + picPath, imageView, ImageLoaderUtils.createRGBOptions(R.drawable.onloading_img));
            }

            imageviews.add(imageView);
            // 往LinearLayout中添加“点”
            View view = new View(getContext());
            // Each dot is 5 dp square with a 5 dp left margin after the first, so dots sit 10 dp
            // apart. This matches the 10 dp per page that onPageScrolled moves the red dot.
            int point = CommonUtils.dp2px(getActivity(), 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(point, point);
            view.setBackgroundResource(R.drawable.gray_point);
            if (i != 0) {
                params.leftMargin = point;
            }
            view.setLayoutParams(params);
            detail_points.addView(view);
        }
    }

    int width = 0;

    @Override
    public void onStart() {
        super.onStart();
        // A new executor is created on every start because onStop shuts the previous one down, and
        // a shut-down executor cannot take new tasks. The first tick is after 1 second, then every
        // 3 seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 当Activity显示出来后，每三秒钟切换一次图片显示
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shutting down stops further periodic ScrollTask runs while the fragment is not visible.
        scheduledExecutorService.shutdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker task and drops the Timer so a later PAGEPICS reply starts a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_like_ing:
                onRefresh();
                break;
        }
    }

    // 填充ViewPager页面的适配器
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageviews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the cached ImageView itself rather than a new one. That is why destroyItem
            // must detach it before the pager asks for the same position again.
            ImageView imageView = imageviews.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 绑定
            container.addView(imageView);
            // 返回绑定的这个图
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by their own view, so a page matches only when the object is that
            // same view.
            return arg0 == arg1;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        //在页面滑动时调用
        @Override
        public void onPageScrolled(int position, float v, int i1) {

            // Moves the red dot by page position plus scroll fraction times 10 dp. For example,
            // position 1 with offset 0.5 gives 1.5 × 10 dp = 15 dp of left margin.
            float rightSlide = (position + v);
            int width = 0;
            try {
                width = (int) (rightSlide * CommonUtils.dp2px(getActivity(), 10));//x轴距离
            } catch (Exception e) {
                e.printStackTrace();
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detail_redPoint
                    .getLayoutParams();

            params.leftMargin = width;
            detail_redPoint.setLayoutParams(params);
        }

        // 当ViewPager中页面改变时调用
        @Override
        public void onPageSelected(int position) {
            // Records the visible page so the next automatic step continues from where the user
            // swiped.
            currentItem = position;
        }
    }

    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            // Advances by one and wraps around the bean count; with 3 images, currentItem 2
            // becomes 0. The ViewPager cannot be touched from this scheduler thread, so the move
            // is posted to the Handler.
            synchronized (viewPager) {
                if (imageViews.size() == 0) {
                    return;
                }
                currentItem = (currentItem + 1) % (imageViews.size());

                handler.sendEmptyMessage(0x0006);
            }

        }
    }

    /**
     * The no-argument constructor binds the Handler to the looper of the thread that creates the
     * fragment. Message 0x0006 moves the pager to currentItem.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x0006:
                    viewPager.setCurrentItem(currentItem);
                    break;
            }
        }

    };
}
