/*
 * Shows a paged list of regional products inside a pull-to-refresh scroll view, using the region
 * saved in the "CITY" preferences and fetching pages through HomeModule. Pull-down calls
 * onRefresh, which resets pageNum to 1 and tags the request GET_LIST; pull-up calls onLoad, which
 * pre-increments pageNum and tags it ADD_MORE_LIST. Results come back through successHandle or
 * faieldHandle keyed by that tag: success rebuilds or appends hometownLists and hands it to the
 * grid adapter, and failure rolls pageNum back. A banner ViewPager with dot indicators is also
 * managed here, advanced every three seconds by a timer that onStart starts and onStop shuts down.
 */
package hongbao.app.activity.houActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.adapter.AdvertisingPacketAdapter;
import hongbao.app.adapter.HometownCityAdapter;
import hongbao.app.bean.HometownBean;
import hongbao.app.bean.PacketAdvertisingBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.SoutUtil;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 本地商城
 */
public class NativeMallFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes given to ResultHandler and read back as netNum in successHandle and
     * faieldHandle to tell a first page from an appended one.
     */
    public static final int GET_LIST = 1;
    public static final int ADD_MORE_LIST = 3;
    public static final int ADVERTINGPACKET = 10;
    public static final int ADD_MORE_ADVERTINGPACKET = 11;
    /**
     * A successful response carrying this code just triggers a fresh onRefresh.
     */
    private static final int PAGEPICS = 9;
    private LinearLayout ll_products_area, ll_monkey_shop;
    private PullToRefreshScrollView ptr;
    Context context;
    private LinearLayout ll_native_view;
    private RadioButton btn_hometown;
    private RadioButton btn_game;
    private RadioGroup mRadioGroup;
    private TextView iv_shop_title;

    /**
     * Read once in onCreate; type "1" decides which argument slot region_id fills in the product
     * request.
     */
    private String region_id, region_name, type;
    CircleImageView iv_haibao;

    RelativeLayout rl_title;
    TextView btn_search, et_search, tv_isLoadAll;
    private GridViewExtend gridView;
    private HometownCityAdapter adapter;
    private ScheduledExecutorService scheduledExecutorService;

    private AdvertisingPacketAdapter packetAdapter;

    private LinearLayout ll_detail_points;
    private View detail_redPoint;
    private List<ImageView> images;
    RelativeLayout.LayoutParams params;
    /**
     * 1-based page counter; together with pageCount (page size) it gives the expected item total,
     * e.g. page 2 of 10 expects 20, and fewer means everything is loaded.
     */
    int pageNum = 1;

    int pageCount = 10;

    private static int pageCard = 1;
    private List<HometownBean> hometownLists = new ArrayList<HometownBean>();
    private List<PacketAdvertisingBean> advertisongLists = new ArrayList<PacketAdvertisingBean>();
    /**
     * Its size is the modulo ScrollTask uses to wrap the banner index.
     */
    private List<Integer> imageViews = new ArrayList<Integer>();
    private ViewPager viewPager;
    /**
     * Created on the fragment's thread, so messages from the ScrollTask thread are handled there;
     * message 6 moves the pager to the currentItem that ScrollTask has just computed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    viewPager.setCurrentItem(currentItem);
                    break;
            }
        }
    };
    private String keywords = "";
    View gridview_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys default to empty strings, so with nothing saved the title is blank and the
        // request carries an empty region.
        SharedPreferences sp = getActivity().getSharedPreferences("CITY", Context.MODE_PRIVATE);
        region_id = sp.getString("region_id", "");
        region_name = sp.getString("region_name", "");
        type = sp.getString("type", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_place_of_production;
    }

    @Override
    protected void initView(View rootView) {
        ll_monkey_shop = (LinearLayout) findViewById(R.id.ll_monkey_shop);
        ll_native_view = (LinearLayout) findViewById(R.id.ll_native_view);
        // Both sections, the radio group and its buttons are hidden below, leaving the region
        // title as the only header content.
        ll_monkey_shop.setVisibility(View.GONE);
        ll_native_view.setVisibility(View.GONE);
        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        btn_hometown = (RadioButton) findViewById(R.id.btn_hometown); // 特产商城
        btn_game = (RadioButton) findViewById(R.id.btn_happy_games); // 本地优惠
        btn_hometown.setText("特产商城");
        btn_game.setText("本地优惠");
        iv_shop_title = (TextView) findViewById(R.id.iv_shop_title);// 市区名称
        iv_shop_title.setText(region_name);

        mRadioGroup.setVisibility(View.GONE);
        btn_hometown.setVisibility(View.GONE);
        btn_game.setVisibility(View.GONE);
        iv_shop_title.setVisibility(View.VISIBLE);
        width = App.getInstance().windowWidth;
        // A 2:1 banner box sized from the screen width, e.g. width 1080 gives 1080x540; reused for
        // the pager and its container.
        params = new RelativeLayout.LayoutParams(width, width / 2);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_isLoadAll = (TextView) findViewById(R.id.is_LoadAll);
        btn_search = (TextView) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        et_search = (TextView) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);

        findViewById(R.id.ll_title_left).setOnClickListener(this);
        ptr = (PullToRefreshScrollView) findViewById(R.id.ptr);
        ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);

        iv_haibao = (CircleImageView) findViewById(R.id.iv_haibao);
        iv_haibao.setIsCircle(false);
        iv_haibao.setRoundRect(0);
        // The default poster is scaled to full width with its aspect kept: scale = width / bitmap
        // width, applied to the height, e.g. a 540x270 bitmap on a 1080-wide screen gets scale 2
        // and height 540.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_img);
        float bh = bitmap.getHeight();
        float bw = bitmap.getWidth();
        float scale = width / bw;
        float vH = scale * bh;

        int heit = (int) vH;
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(width, heit);
        iv_haibao.setLayoutParams(ll_params);
        iv_haibao.setImageBitmap(bitmap);

        viewPager = (ViewPager) findViewById(R.id.vp_detail_topimg);
        rl_viewpage = (RelativeLayout) findViewById(R.id.rl_viewpager);
        rl_viewpage.setVisibility(View.GONE);
        ll_detail_points = (LinearLayout) findViewById(R.id.ll_detail_points);
        detail_redPoint = findViewById(R.id.detail_redPoint);
        SoutUtil.sout("---width===" + width + "--heigth=" + width / 2);
        rl_viewpage.setLayoutParams(params);
        viewPager.setLayoutParams(params);
        // Inflated detached; setHometownList attaches it to ll_products_area once there is data.
        gridview_ = getActivity().getLayoutInflater().inflate(R.layout.layout_gridviewextend, null);
        gridView = (GridViewExtend) gridview_.findViewById(R.id.gridView_extend);
        // One column, so the grid behaves as a vertical list inside the scroll view.
        gridView.setNumColumns(1);
        adapter = new HometownCityAdapter(context);
        gridView.setAdapter(adapter);
        // Looks up the id by position in hometownLists, which relies on that list holding the same
        // items, in the same order, as the adapter.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RoarDetailsActivity.class);
                intent.putExtra("id", hometownLists.get(position).getId());
                startActivity(intent);
            }
        });

        // 设置PullToRefresh下拉刷新监听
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
    }

    @Override
    protected void initData() {
        // The first page load is the same path as a pull-down refresh.
        onRefresh();
    }

    /**
     * Index 1 or 2 resets both buttons, marks the chosen one with the green underline, then sends
     * a first-page request followed by a next-page request; any other index does nothing.
     */
    private void setCurrentPressIcon(int index) {
        switch (index) {
            case 1: // 特产商城
                initTopIcon();
                btn_hometown.setChecked(true);
                btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        this.getResources().getDrawable(R.drawable.btm_green1));
                onRefresh();
                onLoad();
                break;
            case 2: // 本地优惠
                initTopIcon();
                btn_game.setChecked(true);
                btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        this.getResources().getDrawable(R.drawable.btm_green1));
                onRefresh();
                onLoad();
                break;
            default:
                break;
        }
    }

    private void initFragment() {
    }

    /**
     * Unchecks both tabs and gives them the white underline so the caller can then highlight one.
     */
    private void initTopIcon() {
        btn_hometown.setChecked(false);
        btn_game.setChecked(false);
        btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                this.getResources().getDrawable(R.drawable.btm_white1));
        btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                this.getResources().getDrawable(R.drawable.btm_white1));
    }

    /**
     * pageNum is reset before the request so the "all loaded" check compares against a single
     * page; type "1" sends region_id as the second region argument, otherwise as the first.
     */
    public void onRefresh() {
        pageNum = 1;
        if ("1".equals(type)) {
            HomeModule.getInstance().getAreaProductLists(new ResultHandler(GET_LIST), "", region_id, pageNum, pageCount);
        } else {
            HomeModule.getInstance().getAreaProductLists(new ResultHandler(GET_LIST), region_id, "", pageNum, pageCount);
        }
    }

    /**
     * The pre-increment asks for the next page, e.g. page 2 after a refresh; if the request fails,
     * faieldHandle takes the increment back.
     */
    public void onLoad() {
        if ("1".equals(type)) {
            HomeModule.getInstance().getAreaProductLists(new ResultHandler(ADD_MORE_LIST), "", region_id, ++pageNum, pageCount);
        } else {
            HomeModule.getInstance().getAreaProductLists(new ResultHandler(ADD_MORE_LIST), region_id, "", ++pageNum, pageCount);

        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // The pull indicator is stopped for every successful response, whichever code it carries.
        ptr.onRefreshComplete();
        switch (netNum) {
            case GET_LIST: // 商品列表请求成功
                // Clearing the container detaches gridview_, so setHometownList will add it again,
                // and clearing the list drops earlier pages before the fresh first page is shown.
                ll_products_area.removeAllViews();
                hometownLists.clear();
                setHometownList((List<HometownBean>) obj);
                ProgressDialogUtil.dismiss(this);
                break;
            case ADD_MORE_LIST: // 加载更多商品请求成功
                // An empty or null page leaves the list as it is and shows the "all loaded" label;
                // pageNum keeps the increment from onLoad.
                List<HometownBean> list = (List<HometownBean>) obj;
                if (list != null && 0 != list.size()) {
                    hometownLists.addAll(list);
                    // The whole accumulated list is passed on, so the adapter receives every page
                    // loaded so far, not just the new one.
                    setHometownList(hometownLists);
                    // E.g. pageNum 3 with 25 items: 25 < 30, so the end of the data has been
                    // reached and the label is shown.
                    if (hometownLists.size() < pageCount * pageNum) {
                        tv_isLoadAll.setVisibility(View.VISIBLE);
                    } else {
                        tv_isLoadAll.setVisibility(View.GONE);
                    }
                } else {
                    tv_isLoadAll.setVisibility(View.VISIBLE);
                }
                break;

            case PAGEPICS:
                onRefresh();
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // A failed first page resets the counter; a failed next page undoes onLoad's increment
        // without going below 1.
        super.faieldHandle(obj, netNum);
        switch (netNum) {
            case GET_LIST:
                pageNum = 1;
                break;
            case ADD_MORE_LIST:
                if (pageNum > 1) {
                    pageNum--;
                }
                break;
        }
        // The dialog and pull indicator are cleared on every failure so the view never stays in a
        // loading state.
        ProgressDialogUtil.dismiss(this);
        ptr.onRefreshComplete();
    }

    /**
     * Shared by ScrollTask on its worker thread, the handler, and MyPageChangeListener after a
     * manual swipe.
     */
    private int currentItem = 0;
    RelativeLayout rl_viewpage;

    /**
     * Builds one page and one dot per resource id, then attaches a new adapter and a page
     * listener; a null or empty list only sets the container's visibility.
     */
    private void setViewpageShow(List<Integer> mList) {
        if (mList == null || 0 == mList.size()) {
            rl_viewpage.setVisibility(View.GONE);
        } else {
            rl_viewpage.setVisibility(View.GONE);
            if (mList.size() > 0) {
                detail_redPoint.setVisibility(View.VISIBLE);
            }
            initImgData(mList);
            viewPager.setAdapter(new MyAdapter());
            viewPager.setOnPageChangeListener(new MyPageChangeListener());

        }
    }

    int width = 0;

    /**
     * Each dot is 5dp square with a 5dp left margin after the first, giving a 10dp pitch that
     * matches the step onPageScrolled uses to move the red dot.
     */
    private void initImgData(List<Integer> resIds) {
        ll_detail_points.removeAllViews(); // 清空原有商品导航图画
        images = new ArrayList<ImageView>();
        for (int i = 0; i < resIds.size(); i++) {
            // 轮换的imageview 放入List
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(resIds.get(i));
            images.add(imageView);
            // 导航小圆点
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.gray_point);
            int hOrW = CommonUtils.dp2px(getContext(), 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(hOrW, hOrW);
            if (i != 0) {
                params.leftMargin = hOrW;
            }
            view.setLayoutParams(params);
            ll_detail_points.addView(view);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A new executor is made on each start because onStop shuts the previous one down; first
        // tick after one second, then every three seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
    }

    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps to the first page after the last, e.g. with three entries index 2 becomes
                // 0; the pager move itself is posted to the handler rather than done on this
                // thread.
                currentItem = (currentItem + 1) % imageViews.size();
                handler.sendEmptyMessage(6);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks while the fragment is not visible.
        scheduledExecutorService.shutdown();
    }

    /**
     * Counterpart of setHometownList for advertising data through packetAdapter, with the same
     * "all loaded" check; it replaces the list and adds gridview_ to the container whenever there
     * is data.
     */
    private void setAdvertingList(List<PacketAdvertisingBean> dataList) {
        SoutUtil.sout("---商品个数-" + (dataList == null ? 0 : dataList.size()));
        if (dataList != null && 0 != dataList.size()) {// 推荐商品
            if (dataList.size() < pageCount * pageNum) {
                tv_isLoadAll.setVisibility(View.VISIBLE);
            } else {
                tv_isLoadAll.setVisibility(View.GONE);
            }
            advertisongLists = dataList;

            packetAdapter.setList(advertisongLists);
            ll_products_area.addView(gridview_);
        } else {
            tv_isLoadAll.setVisibility(View.GONE);
        }

    }

    private void setHometownList(List<HometownBean> dataList) {
        SoutUtil.sout("---商品个数-" + (dataList == null ? 0 : dataList.size()));
        if (dataList != null && 0 != dataList.size()) {// 推荐商品
            // For appended pages dataList is the accumulated list, so this repeats the caller's
            // check with the same result.
            if (dataList.size() < pageCount * pageNum) {
                tv_isLoadAll.setVisibility(View.VISIBLE);
            } else {
                tv_isLoadAll.setVisibility(View.GONE);
            }
            // Keeps the field pointing at the list the adapter shows, which the item click handler
            // indexes into.
            hometownLists = dataList;

            adapter.setList(hometownLists);
            // the grid may already be shown after an earlier page
            if (gridview_.getParent() == null) {
                ll_products_area.addView(gridview_);
            }
        } else {
            tv_isLoadAll.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The search field and button are both just tap targets that open the search screen.
        switch (v.getId()) {
            case R.id.et_search:
            case R.id.btn_search:
                startActivity(new Intent(getContext(), ProductSearchListActivity.class));
                break;

            default:
                break;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        // 当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        // 当当前页面被滑动时调用
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position ：当前页面，及你点击滑动的页面
            // positionOffset ：当前页面偏移的百分比
            // positionOffsetPixels ：当前页面偏移的像素位置
            int leftMargin = (int) ((position + positionOffset) * CommonUtils.dp2px(context, 10));
            // The red dot's left margin follows the swipe: (position + positionOffset) x 10dp,
            // e.g. halfway from page 1 to page 2 gives 1.5 x 10dp = 15dp, so it slides across the
            // 10dp-spaced gray dots; the cast requires the dot to sit in a RelativeLayout.
            RelativeLayout.LayoutParams detailPoiontBarLayoutParams = (RelativeLayout.LayoutParams) detail_redPoint.getLayoutParams();
            detailPoiontBarLayoutParams.leftMargin = leftMargin;
            detail_redPoint.setLayoutParams(detailPoiontBarLayoutParams);
        }

        // 当新的页面被选中时调用
        @Override
        public void onPageSelected(int pos) {
            // Keeps the timer in step with manual swipes so auto-scrolling continues from the page
            // the user left.
            currentItem = pos;
        }

    }

    /**
     * Serves the ImageViews prebuilt in images rather than creating views: instantiateItem adds
     * the stored instance, destroyItem removes it, and pages match their objects by identity.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ImageView img = images.get(position);
            img.setScaleType(ImageView.ScaleType.FIT_XY);

            // A tap on a banner page only logs its position.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoutUtil.sout("---点击了" + position);
                }
            });
            container.addView(img);

            return img;
        }
    }


}
