/*
 * Shows a regional-food home screen with a banner carousel, a limited-time deal strip, a featured
 * grid, a paged product grid and tabs for eight regions. initData fires several HomeModule
 * requests, each tagged with its own result code through a ResultHandler. successHandle and
 * faieldHandle switch on that code to fill the matching section. The fields pageNum and pageCount
 * hold paging state that is shared by the pull-to-refresh callbacks and the result handlers. A
 * single-thread scheduler, started in onStart and shut down in onStop, advances the banner by
 * posting to the main-thread handler.
 */
package hongbao.app.activity.houActivity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragmentActivity;
import hongbao.app.activity.groupActivity.AddPopWindowActivity;
import hongbao.app.activity.shopCart.activity.ShopCartNewActivity;
import hongbao.app.adapter.HometownAdapter;
import hongbao.app.adapter.HometownChoicesAdapter;
import hongbao.app.adapter.HometownChoicesTwoAdapter;
import hongbao.app.adapter.HorizontalScrollViewAdapter;
import hongbao.app.adapter.ListViewAdapter;
import hongbao.app.bean.HometownBean;
import hongbao.app.bean.HometownChoicesBean;
import hongbao.app.bean.HometownSecondKillBean;
import hongbao.app.bean.pageImageBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.SoutUtil;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.MyHorizontalScrollView;
import hongbao.app.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FoodChinaListActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Result codes passed to ResultHandler and switched on in successHandle and faieldHandle. Each
	 * request type needs a distinct value so that its reply reaches the right section.
	 */
	private static final int PAGEPICS = 9;
	private static final int SECOND_KILL = 10;
	private static final int CHOICES = 11;
	int width = 0;
	RelativeLayout.LayoutParams params;
	Context context;
	private LinearLayout ll_choiceness;
	private View view_three_one, view_three;
	private View view_two_one, view_two;
	private View view_one_one, view_one;
	private View detail_redPoint;
	private LinearLayout ll_today_second_kill;
	private LinearLayout ll_detail_points;
	private View ll_all_plats_fine_food;
	private TextView tv_north_west, tv_north_china, tv_manchuria, tv_south_west, tv_center_china, tv_east_china, tv_south_china, tv_taiwan;
	private HorizontalScrollViewAdapter mAdapter;
	/**
	 * Paging state for the product grid. onRefresh resets pageNum to 1, onLoad pre-increments it,
	 * and a failed load-more steps it back. pageNum * pageCount is the item count expected when a
	 * page comes back full.
	 */
	int pageNum=1;
	int pageCount=10;
	private List<HometownBean> hometownLists=new ArrayList<HometownBean>();
	private List<HometownSecondKillBean> hometownSecondKillLists=new ArrayList<HometownSecondKillBean>();
	private List<HometownChoicesBean> hometownChoicesLists=new ArrayList<HometownChoicesBean>();
	private List<pageImageBean> imageViews = new ArrayList<pageImageBean>();
	private TextView tv_more_fine_good;
	public static final int GET_LIST =1;
	public static final int ADD_MORE_LIST =3;
	private ListView mListView;
	TextView tv_isLoadAll;
	private ListViewAdapter mListViewAdapter;
	private ArrayList<ArrayList<HashMap<String, Object>>> mArrayList;
	private View listview_choices_layout;
	private ListView listview_choices;
	private GridViewExtend gridview_goods_two;
	private GridViewExtend gridView;
	/**
	 * Placeholder drawables for the horizontal deal strip. setHometownSendKillList shows only the
	 * first min(deal count, 8) of them, one per deal.
	 */
	private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(R.drawable.default_img,
			R.drawable.default_img, R.drawable.default_img, R.drawable.default_img,
			R.drawable.default_img, R.drawable.default_img, R.drawable.default_img,
			R.drawable.default_img));
	// 刷新界面
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 6 comes from ScrollTask on the scheduler thread. Moving the ViewPager here
			// keeps the view change on the main thread.
			switch (msg.what) {
			case 6:
				// 设置当前界面
				viewPager.setCurrentItem(currentItem);
				break;
			}
			
		}
	};
	private String keywords = "";
	TextView et_search;
	private ScrollView refreshableView;
	private PullToRefreshScrollView ptr;
	private LinearLayout ll_products_area;
	private LinearLayout ll_products_area_choices;
	/**
	 * Static, so the same title list is shared by every activity instance and by the static
	 * MyTitleFragment, which reads titles by position.
	 */
	private static List<String> listTitle=new ArrayList<String>();
	private ViewPagerIndicator myViewPagerIndicator1;
	ViewPager vp1;
	ViewPager vp;
	ViewPagerIndicator myViewPagerIndicator;
	private ImageView iv_shopping_cart;
	View gridview_;
	View gridview_goods;
	private HometownAdapter adapter;
	private HometownChoicesAdapter adapterChoices;
	private HometownChoicesTwoAdapter adapterChoicesTwo;
	
	private ImageView iv_add_hometown;
	CircleImageView iv_haibao;
	private List<ImageView> images;
	private ViewPager viewPager;
	/**
	 * Banner page index. ScrollTask writes it on the scheduler thread, and onPageSelected writes
	 * it after a swipe so that auto-scroll continues from the page the user chose.
	 */
	private int currentItem=0;
	private ScheduledExecutorService scheduledExecutorService;
	RelativeLayout rl_viewpage;
	RelativeLayout rl_title;
	private final DataSetObservable mDataSetObservable = new DataSetObservable();
	/**
	 * Static region code. onCreate sets it from the intent extra, and MyTitleFragment overwrites
	 * it when it builds a tab view.
	 */
	private static String areaState="0";
	private MyHorizontalScrollView mHorizontalScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is absent, so areaState may be null after
		// this line.
		areaState=getIntent().getStringExtra("areaState");
		setContentView(R.layout.layout_food_china_list);
		initView();
		initData();
		
		//邻家美味追加热点选项标题数据
		listTitle.clear();
		// The list was cleared just above because it is static. Without the clear, recreating the
		// activity would append the eight titles again and double the tabs.
		listTitle.add("西北地区");
		listTitle.add("华北地区");
		listTitle.add("东北地区");
		listTitle.add("西南地区");
		listTitle.add("华中地区");
		listTitle.add("华东地区");
		listTitle.add("华南地区");
		listTitle.add("台湾地区");
        // These first listeners and the full placeholder adapter only fill the strip until the
        // deal list arrives. setHometownSendKillList then replaces both the listeners and the
        // adapter.
        mHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
        //添加滚动回调
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener()
        {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator)
            {
                viewIndicator.setBackgroundColor(Color.parseColor("#ffffffff"));
            }
        });
        //添加点击回调
        mHorizontalScrollView.setOnItemClickListener(
                new MyHorizontalScrollView.OnItemClickListener()
        {

            @Override
            public void onClick(View view, int position)
            {
                view.setBackgroundColor(Color.parseColor("#ffffffff"));
            }
        });
        //设置适配器
        mAdapter = new HorizontalScrollViewAdapter(this, mDatas);
        mHorizontalScrollView.initDatas(mAdapter);

		myViewPagerIndicator= (ViewPagerIndicator) findViewById(R.id.myViewPagerIndicator);
		myViewPagerIndicator1= (ViewPagerIndicator) findViewById(R.id.myViewPagerIndicator1);
		vp= (ViewPager) findViewById(R.id.vp);
		vp1= (ViewPager) findViewById(R.id.vp1);
		// Both pagers share one FragmentPagerAdapter, and each indicator receives the same titles
		// and is bound to its own pager.
		MyTitleAdapter adapter1 = new MyTitleAdapter(getSupportFragmentManager());
		vp.setAdapter(adapter1);
		vp1.setAdapter(adapter1);
		myViewPagerIndicator.setDatas(listTitle);
		myViewPagerIndicator1.setDatas(listTitle);
		myViewPagerIndicator.setPager(vp);
		myViewPagerIndicator1.setPager(vp1);

	}

	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		double totalHeight = 0;
		double len = listAdapter.getCount() / 1.5;
		for (double i = 0; i < len; i++) {
			View listItem = listAdapter.getView((int) i, null, listView);
			listItem.measure(0, 0);
			totalHeight += (double) listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = (int) totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 5));
		listView.setLayoutParams(params);

	}

	/**
	 * 加载控件
	 */
	private void initView() {
		
		iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
		iv_add_hometown = (ImageView) findViewById(R.id.iv_add_hometown);

		iv_shopping_cart.setOnClickListener(this);
		iv_add_hometown.setOnClickListener(this);
		
		
		
		
		App.getInstance();
		width = App.windowWidth;
		// Banner size is full screen width by half that width. For example, a width of 1080 px
		// gives a 1080x540 banner.
		params=new RelativeLayout.LayoutParams(width,width/2);
		context=this;
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		//下一页提示
		tv_isLoadAll = (TextView) findViewById(R.id.is_LoadAll);
		btn_search = (TextView) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		et_search = (TextView) findViewById(R.id.et_search);
		et_search.setOnClickListener(this);
		findViewById(R.id.ll_title_left).setOnClickListener(this);
		ptr = (PullToRefreshScrollView) findViewById(R.id.ptr);
		ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
		ll_products_area_choices = (LinearLayout) findViewById(R.id.ll_products_area_choices);
		iv_haibao = (CircleImageView) findViewById(R.id.iv_haibao);
		iv_haibao.setIsCircle(false);
		iv_haibao.setRoundRect(0.0F);
        //横向铺满
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_img);
		// Scales the poster to the full screen width while keeping its aspect ratio. For example,
		// a 400x200 bitmap on a 1080 px screen gives scale 2.7 and a height of 540.
		float bh = bitmap.getHeight();
        float bw = bitmap.getWidth();
		float scale = width / bw;
		float vH = scale * bh;
		int heit = (int)vH;
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(width, heit);
		iv_haibao.setLayoutParams(ll_params);
        iv_haibao.setImageBitmap(bitmap);  
        //内容部分
        viewPager = (ViewPager) findViewById(R.id.vp_detail_topimg);
        rl_viewpage = (RelativeLayout) findViewById(R.id.rl_viewpager);
        // The banner stays hidden until setViewpageShow receives a non-empty image list.
        rl_viewpage.setVisibility(View.GONE);
        ll_detail_points = (LinearLayout) findViewById(R.id.ll_detail_points);
        detail_redPoint=findViewById(R.id.detail_redPoint);
        rl_viewpage.setLayoutParams(params);
        viewPager.setLayoutParams(params);
        // These layouts are inflated without a parent so that successHandle can later add them to
        // the product containers. Those containers are emptied first each time.
        listview_choices_layout= LayoutInflater.from(context).inflate(R.layout.listview_choices_layout, null);
        listview_choices= (ListView) listview_choices_layout.findViewById(R.id.listview_choices);
		//精选自定义gridview
		gridview_goods = LayoutInflater.from(context).inflate(R.layout.layout_gridviewextend, null);
        gridview_goods_two= (GridViewExtend) gridview_goods.findViewById(R.id.gridView_extend);
		gridview_= LayoutInflater.from(context).inflate(R.layout.layout_gridviewextend, null);
		gridView = (GridViewExtend) gridview_.findViewById(R.id.gridView_extend);
		adapter = new HometownAdapter(context);
		adapterChoices = new HometownChoicesAdapter(context);
		adapterChoicesTwo = new HometownChoicesTwoAdapter(context);
		gridView.setAdapter(adapter);


		// The position maps straight into hometownLists, so the tapped cell must line up with that
		// list. Any failure, including an index out of range, is caught and only printed.
		gridview_goods_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(context, RoarDetailsActivity.class);
					intent.putExtra("id", hometownLists.get(position).getId());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(context, RoarDetailsActivity.class);
					intent.putExtra("id", hometownLists.get(position).getId());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		
		refreshableView = ptr.getRefreshableView();
		refreshableView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		// Pulling down reloads page 1 through onRefresh. Pulling up asks for the next page through
		// onLoad, and that reply is appended under ADD_MORE_LIST.
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
					onRefresh();
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
                     onLoad();
			}
		});
		
		refreshableView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
	            }
				return false;
			}
		});
		
		tv_more_fine_good = (TextView) findViewById(R.id.tv_more_fine_good);

		ll_choiceness = (LinearLayout) findViewById(R.id.ll_choiceness);
		view_three_one = findViewById(R.id.view_three_one);
		view_three = findViewById(R.id.view_three);
		view_two_one = findViewById(R.id.view_two_one);
		view_two = findViewById(R.id.view_two);
		view_one_one = findViewById(R.id.view_one_one);
		view_one = findViewById(R.id.view_one);
		
		ll_today_second_kill = (LinearLayout) findViewById(R.id.ll_today_second_kill);
		
		ll_all_plats_fine_food = findViewById(R.id.ll_all_plats_fine_food);
		
		tv_north_west = (TextView) findViewById(R.id.tv_north_west);
		tv_north_china = (TextView) findViewById(R.id.tv_north_china);
		tv_manchuria = (TextView) findViewById(R.id.tv_manchuria);
		tv_south_west = (TextView) findViewById(R.id.tv_south_west);
		tv_center_china = (TextView) findViewById(R.id.tv_center_china);
		tv_east_china = (TextView) findViewById(R.id.tv_east_china);
		tv_south_china = (TextView) findViewById(R.id.tv_south_china);
		tv_taiwan = (TextView) findViewById(R.id.tv_taiwan);
		
		tv_north_west.setOnClickListener(this);
		tv_north_china.setOnClickListener(this);
		tv_manchuria.setOnClickListener(this);
		tv_south_west.setOnClickListener(this);
		tv_center_china.setOnClickListener(this);
		tv_east_china.setOnClickListener(this);
		tv_south_china.setOnClickListener(this);
		tv_taiwan.setOnClickListener(this);
	}
	//下拉刷新
	public void onRefresh() {
		// A full reload always restarts from page 1. The GET_LIST reply then replaces the grid
		// contents instead of appending to them.
		pageNum=1;
		HomeModule.getInstance(). getProductsLists(
				new ResultHandler(GET_LIST), pageNum,
				pageCount,"");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so every section is requested again each time
		// the screen comes to the foreground.
		initData();
		mDataSetObservable.notifyChanged();
	}
	//上拉分页获取
	public void onLoad() {
		// 加载数据
		HomeModule.getInstance(). getProductsLists(
				new ResultHandler(ADD_MORE_LIST), ++pageNum, pageCount,"");
	}
	/**
	 * 默认进入加载数据
	 */
	private void initData() {
		//邻家美味列表
		onRefresh();
		//获取轮播图
		HomeModule.getInstance().getPicsProductsLists(
				new ResultHandler(PAGEPICS), pageNum,
				pageCount, "8");
		//限时抢购
		pageNum=1;
		// pageNum is forced back to 1 so that the deal and featured requests always ask for their
		// first page. Featured asks for 15 items, which matches the 15 slots that initChoicesData
		// fills.
		HomeModule.getInstance().getSecondKillProductsLists(
				new ResultHandler(SECOND_KILL), pageNum,
				10, "9");
		//精选商品，一页15条
		HomeModule.getInstance(). getChoicesProductsLists(
				new ResultHandler(CHOICES), pageNum,
				15,"10");
		//所有市场列表
		HomeModule.getInstance(). getProductsLists(
				new ResultHandler(GET_LIST), pageNum,
				pageCount,"");
	}
	/**
	 * Rebuilds mArrayList from scratch on every call, so earlier rows are never carried over. The
	 * result is a list of rows, where each row is a list of item maps.
	 */
	private void initChoicesData() {
		mArrayList = new ArrayList<ArrayList<HashMap<String, Object>>>();
		int index=0;
		// Builds six rows that alternate three and two items: 3+2+3+2+3+2 = 15. This reads indexes
		// 0..14 of hometownChoicesLists. A shorter list stops at its last entry, so the last row
		// may hold fewer items and the rows after it are left out.
		for (int i = 0; i < 6; i++) {
			if (index >= hometownChoicesLists.size()) {
				break;
			}
			ArrayList<HashMap<String, Object>> arrayListForEveryGridView = new ArrayList<HashMap<String, Object>>();
			if (i == 0 || i == 2 || i == 4) {
				// 精选
				for (int j = 0; j < 3 && index < hometownChoicesLists.size(); j++) {
					// Each item map carries the keys pic, content, price, prefPrice and id.
					// ListViewAdapter receives these maps through mArrayList.
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("pic", hometownChoicesLists.get(index).getPic());
					hashMap.put("content", hometownChoicesLists.get(index).getTitle());
					hashMap.put("price", hometownChoicesLists.get(index).getPrice());
					hashMap.put("prefPrice", hometownChoicesLists.get(index).getPref_price());
					hashMap.put("id", hometownChoicesLists.get(index).getId());
					arrayListForEveryGridView.add(hashMap);
					index++;
				}
				mArrayList.add(arrayListForEveryGridView);
			} else if (i == 1 || i == 3 || i == 5) {
				// 热卖
				for (int j = 0; j < 2 && index < hometownChoicesLists.size(); j++) {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("pic", hometownChoicesLists.get(index).getPic());
					hashMap.put("content", hometownChoicesLists.get(index).getTitle());
					hashMap.put("price", hometownChoicesLists.get(index).getPrice());
					hashMap.put("prefPrice", hometownChoicesLists.get(index).getPref_price());
					hashMap.put("id", hometownChoicesLists.get(index).getId());
					arrayListForEveryGridView.add(hashMap);
					index++;
				}
				mArrayList.add(arrayListForEveryGridView);
			}
		}
	}
	@Override
	protected void successHandle(Object obj, int netNum) {
		// Ends the pull-to-refresh animation first, so that it stops whichever request this reply
		// belongs to.
		ptr.onRefreshComplete();
		switch (netNum) {
			case GET_LIST:
				// removeAllViews detaches gridview_ before setHometownList adds it again. Adding a
				// view that still has a parent throws IllegalStateException.
				ll_products_area.removeAllViews();
				hometownLists.clear();
				setHometownList((List<HometownBean>)obj);
				ProgressDialogUtil.dismiss(this);
				break;
			case PAGEPICS:
				this.onRefresh();
				imageViews=(List<pageImageBean>)obj;
				this.setViewpageShow(imageViews);
				break;
			case SECOND_KILL:
				setHometownSendKillList((List<HometownSecondKillBean>)obj);
				ProgressDialogUtil.dismiss(this);
				break;
			case CHOICES:
				// Same reason as for the product grid. listview_choices_layout is added back by
				// setHometownChoicesList, so it must be detached first.
				ll_products_area_choices.removeAllViews();
				hometownChoicesLists.clear();
				setHometownChoicesList((List<HometownChoicesBean>)obj);
				ProgressDialogUtil.dismiss(this);
				break;
			case ADD_MORE_LIST:
				List<HometownBean> list = (List<HometownBean>) obj;
				// An empty or null page means that no more items exist. The end marker is shown
				// and nothing is appended.
				if (list == null || list.size() == 0) { // 返回数据为空
					tv_isLoadAll.setVisibility(View.VISIBLE);
					return;
				}
				adapter.addList(list);
				hometownLists.addAll(list);
				// A short total means that the last page was partial. For example, with pageCount
				// 10 and pageNum 2, a total of 17 is below 20, so the "all loaded" marker shows. A
				// total of 20 hides it.
				if (hometownLists.size() < pageCount * pageNum) {
					tv_isLoadAll.setVisibility(View.VISIBLE);
				}else{
					tv_isLoadAll.setVisibility(View.GONE);
				}
				break;
		   }
	}
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		switch (netNum) {
		case GET_LIST:
			// A failed full reload leaves paging at page 1.
			pageNum=1;
			break;
		case ADD_MORE_LIST:
			// Undoes the ++pageNum from onLoad so that the next pull-up requests the same page
			// again. For example, a failed page 3 sets pageNum back to 2. The guard keeps it at 1
			// or above.
			if(pageNum>1){
				pageNum-=1;
			}
			break;
		}
		ProgressDialogUtil.dismiss(this);
		ptr.onRefreshComplete();
			
	}
	private void setViewpageShow(List<pageImageBean> list) {
		// With no banner images, the whole banner area is hidden and no adapter is set, so the
		// pager stays empty.
		if(list == null || list.size() == 0){
			rl_viewpage.setVisibility(View.GONE);
			return;
		}
		//请求成功淡出viewpager显示
		rl_viewpage.setVisibility(View.VISIBLE);
		if(list.size() > 0){
			detail_redPoint.setVisibility(View.VISIBLE);
		}
		// initImgData must run before the adapter is set, because MyAdapter.getCount reads the
		// images list that it builds.
		initImgData(list);//设置图片对应的点
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	private void initImgData(List<pageImageBean> list) {
		int dp5 = CommonUtils.dp2px(this, 5);		
		ll_detail_points.removeAllViews();
		images = new ArrayList<ImageView>();
		// Builds one banner ImageView and one gray dot per entry, in list order. Banner position i
		// therefore matches dot i and entry i of imageViews.
		for (int i = 0; i < list.size(); i++) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			String picPath = list.get(i).getPic();
			ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + picPath, iv, ImageLoaderUtils.createRGBOptions(R.drawable.onloading_img));

			images.add(iv);
			
			View view = new View(this);
			view.setBackgroundResource(R.drawable.gray_point);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp5, dp5);
				
			// Dots are 5 dp wide with a 5 dp gap, so they start every 10 dp. The first dot has no
			// gap. onPageScrolled uses the same 10 dp step to slide the red dot.
			if(i != 0){
				params.leftMargin = dp5;//设置父容器
			}
			view.setLayoutParams(params);
			ll_detail_points.addView(view);//把点添加到LinearLayout中
		}
	}
	//viewPager适配器
	private class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// The page count follows the images list built by initImgData. It is not taken from
			// imageViews directly.
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Returns the prebuilt ImageView for this position instead of inflating a new one.
			// destroyItem removes it from the container, so it can be added again later.
			ImageView iv = images.get(position);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(FoodChinaListActivity.this, RoarDetailsActivity.class);
					// Uses imageViews with the same index as images. Both come from the list
					// passed to setViewpageShow, so the tapped page opens its own item.
					intent.putExtra("id", imageViews.get(position).getId());
					startActivity(intent);
				}
			});
			container.addView(iv);
			return iv;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page key is its ImageView, as returned by instantiateItem, so identity
			// comparison is enough.
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
	}
	
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			// Only reads and advances the index here. The view itself is changed on the main
			// thread through message 6.
			synchronized (viewPager) {
				// 轮播图尚未加载时不滚动
				if (imageViews != null && imageViews.size() > 0) {
					// Wraps to the first banner after the last one. For example, with 4 images,
					// index 3 becomes 0.
					currentItem = (currentItem+1)%imageViews.size();
					handler.sendEmptyMessage(6);
				}
			}
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Moves the red dot 10 dp per page, in step with the dot spacing from initImgData. For
			// example, at position 1 with offset 0.5, the dot moves 15 dp to the right of the
			// first dot.
			int redMoveX = (int) ((position + positionOffset) * CommonUtils.dp2px(context, 10));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detail_redPoint.getLayoutParams();
			params.leftMargin = redMoveX;
			detail_redPoint.setLayoutParams(params);
		}

		@Override
		public void onPageSelected(int arg0) {
			// Records pages chosen by a swipe so that the next timer tick advances from here.
			currentItem = arg0;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new scheduler is created on each start, because onStop shuts the previous one down.
		// The first tick comes after 1 second, then one tick every 3 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask() , 1, 3, TimeUnit.SECONDS);

	}
	

	@Override
	public void onStop() {
		super.onStop();
		// shutdown stops further ticks while the screen is not visible.
		scheduledExecutorService.shutdown();
	}
	private void setHometownList(List<HometownBean> list) {
		SoutUtil.sout("---商品个数-"+(list == null ? 0 : list.size()));
		
		// An empty reply hides the end marker and leaves the grid container empty, because
		// successHandle already removed the grid.
		if (list == null || list.size() == 0){
			tv_isLoadAll.setVisibility(View.GONE);
			return;
		}
		// On a refresh, pageNum is 1, so fewer than pageCount items means that this single page is
		// everything. For example, 7 items against 10 shows the end marker.
		if (list.size() < pageCount * pageNum) {
			tv_isLoadAll.setVisibility(View.VISIBLE);
		}else{
			tv_isLoadAll.setVisibility(View.GONE);
		}
		for(int i = 0;i<list.size();i++ ){
		}
		// hometownLists now holds the received list itself. Load-more appends to it, and the grid
		// click handlers index into it.
		hometownLists = list;

		adapter.setList(hometownLists);
		//第一层加入gridviewextend
		ll_products_area.addView(gridview_);

	}
	
	private void setHometownChoicesList(
			List<HometownChoicesBean> list) {
		// Up to 15 entries are shown. See initChoicesData.
		hometownChoicesLists = list == null ? new ArrayList<HometownChoicesBean>() : list;
		// initChoicesData reads hometownChoicesLists, so the list must be assigned first. The null
		// guard gives an empty list, which produces no rows.
		this.initChoicesData();
		mListViewAdapter = new ListViewAdapter(mArrayList, this);
		listview_choices.setAdapter(mListViewAdapter);
		// The layout was detached by successHandle just before this call, so it can be added to
		// the container again.
		ll_products_area_choices.addView(listview_choices_layout);
	}

	private void setHometownSendKillList(
			List<HometownSecondKillBean> list) {
		// Kept in a field so that the click listener below can look up a deal's id by its strip
		// position.
		hometownSecondKillLists = list;
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener()
        {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator)
            {
            }
        });
        //添加点击回调
        mHorizontalScrollView.setOnItemClickListener(
                new MyHorizontalScrollView.OnItemClickListener()
        {

            @Override
            public void onClick(View view, int position)
            {
                Intent intent=new Intent(FoodChinaListActivity.this, RoarDetailsActivity.class);
				intent.putExtra("id", hometownSecondKillLists.get(position).getId());
				startActivity(intent);
            }
        });
        //设置适配器：一项一件抢购商品
        mAdapter = new HorizontalScrollViewAdapter(this, mDatas.subList(0, Math.min(list.size(), mDatas.size())));
        // Replaces the placeholder adapter from onCreate. For example, 5 deals show 5 placeholder
        // images, and 12 deals are capped at the 8 that mDatas holds.
        mHorizontalScrollView.initDatas(mAdapter);
	}
	TextView btn_search;
	@Override
	public void onClick(View v) {
		
		// The search field and the search button both open the same search screen.
		switch (v.getId()) {
		case R.id.et_search:
		case R.id.btn_search:
			startActivity(new Intent(this, ProductSearchListActivity.class));
			break;
		case R.id.ll_title_left:
			finish();
			break;
		case R.id.iv_shopping_cart:
			startActivity(new Intent(this, ShopCartNewActivity.class));
			break;
		case R.id.iv_add_hometown:
			startActivity(new Intent(this, AddPopWindowActivity.class));
			break;
		// Each region opens PlatsFoodChinaListActivity with its areaState code. These codes match
		// the ones MyTitleFragment assigns for the same region titles.
		case R.id.tv_north_west:
			startActivityForResult(new Intent(this, PlatsFoodChinaListActivity.class).putExtra("areaState", "2"), 0);
			break;
		case R.id.tv_north_china:
			startActivityForResult(new Intent(this, PlatsFoodChinaListActivity.class).putExtra("areaState", "1"), 0);
			break;
		case R.id.tv_manchuria:
			startActivityForResult(new Intent(this, PlatsFoodChinaListActivity.class).putExtra("areaState", "0"), 0);
			break;
		case R.id.tv_south_west:
			startActivityForResult(new Intent(this, PlatsFoodChinaListActivity.class).putExtra("areaState", "5"), 0);
			break;
		case R.id.tv_center_china:
			startActivityForResult(new Intent(this, PlatsFoodChinaListActivity.class).putExtra("areaState", "4"), 0);
			break;
		case R.id.tv_east_china:
			startActivityForResult(new Intent(this, PlatsFoodChinaListActivity.class).putExtra("areaState", "3"), 0);
			break;
		case R.id.tv_south_china:
			startActivityForResult(new Intent(this, PlatsFoodChinaListActivity.class).putExtra("areaState", "6"), 0);
			break;
		case R.id.tv_taiwan:
			startActivityForResult(new Intent(this, PlatsFoodChinaListActivity.class).putExtra("areaState", "7"), 0);
			break;
		}
	}
	

	/**
	 * A tab page that shows its region title and writes that region's code into the static
	 * areaState when its view is built.
	 */
	public static class MyTitleFragment extends Fragment {
		private final DataSetObservable mDataSetObservable = new DataSetObservable();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			Bundle arguments = getArguments();
			// The position argument comes from MyTitleAdapter.getItem and indexes the static
			// listTitle. The fragment therefore needs those titles to be loaded, which onCreate
			// does.
			int position = arguments.getInt("position");
			TextView textView = new TextView(getActivity());
			textView.setText(listTitle.get(position));
			// Maps a title to a code. For example, the fourth title (index 3) sets areaState to
			// "5". Whichever tab view is built last decides the shared value.
			if ("西北地区".equals(listTitle.get(position))) {
				areaState = "2";
				mDataSetObservable.notifyChanged();
			} else if ("华北地区".equals(listTitle.get(position))) {
				areaState = "1";
				mDataSetObservable.notifyChanged();
			} else if ("东北地区".equals(listTitle.get(position))) {
				areaState = "0";
				mDataSetObservable.notifyChanged();
			} else if ("西南地区".equals(listTitle.get(position))) {
				areaState = "5";
				mDataSetObservable.notifyChanged();
			} else if ("华中地区".equals(listTitle.get(position))) {
				areaState = "4";
				mDataSetObservable.notifyChanged();
			} else if ("华东地区".equals(listTitle.get(position))) {
				areaState = "3";
				mDataSetObservable.notifyChanged();
			} else if ("华南地区".equals(listTitle.get(position))) {
				areaState = "6";
				mDataSetObservable.notifyChanged();
			} else if ("台湾地区".equals(listTitle.get(position))) {
				areaState = "7";
				mDataSetObservable.notifyChanged();
			}
			return textView;
		}
	}
	/**
	 * Builds tab fragments on demand from the shared title list. A single instance serves both
	 * pagers.
	 */
	private class MyTitleAdapter extends FragmentPagerAdapter {
		public MyTitleAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The position is passed through the arguments Bundle instead of a constructor, so a
			// fragment recreated by the system still knows its tab.
			MyTitleFragment fragment = new MyTitleFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("position", position);
			fragment.setArguments(arguments);
			return fragment;
		}
		@Override
		public int getCount() {
			// Tab count follows the static title list, so it is eight once onCreate has filled
			// that list.
			return listTitle.size();
		}
	}
}
