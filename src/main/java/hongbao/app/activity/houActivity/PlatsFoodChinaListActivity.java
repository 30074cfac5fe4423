/*
 * Shows one region's products under two tabs, each a fragment swapped into ll_parent, and keeps a
 * pull-to-refresh product grid and an image carousel. onCreate saves the intent's region_id,
 * region_name and type to the "CITY" preferences, and initFragment passes the same three values to
 * both fragments as arguments. The static pageCard records the chosen tab and decides which
 * request onRefresh (page 1) and onLoad (next page) send. Results come back through successHandle
 * and faieldHandle, keyed by the request code given to each ResultHandler. For the carousel,
 * ScrollTask runs on a scheduled executor started in onStart and stopped in onStop, and posts to
 * handler so the page change runs on the main thread.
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
import android.view.LayoutInflater;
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
import hongbao.app.activity.BaseFragmentActivity;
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

/*
 * 地区特产【+商城】
 */
public class PlatsFoodChinaListActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	/**获取列表*/
	public static final int GET_LIST = 1;
	/**加载更多列表*/
	public static final int ADD_MORE_LIST = 3;
	/**广告列表*/
	public static final int ADVERTINGPACKET = 10;
	/**加载更多列表*/
	public static final int ADD_MORE_ADVERTINGPACKET = 11;
	/***更新轮播图*/
	private static final int PAGEPICS = 9;
	
	/**当前标签页*/
	private static int pageCard = 1;
	
	//=====  title bar  ======
	/**地区名称*/
	private TextView iv_shop_title;
	/**返回键*/
	private ImageView iv_back_btn;
	/**顶部标签*/
	private RadioGroup mRadioGroup;
	/**产地商城*/
	private RadioButton btn_hometown;
	/**附近直营*/
	private RadioButton btn_game;
	
	//拉动刷新
	private PullToRefreshScrollView ptr;
	private LinearLayout ll_products_area;
	CircleImageView iv_haibao;
	private ViewPager viewPager;
	RelativeLayout rl_viewpage;
	private LinearLayout ll_detail_points;
	private View detail_redPoint;
	
	private HometownCityAdapter adapter;
	private AdvertisingPacketAdapter packetAdapter;
	
	private GridViewExtend gridView;
	View gridview_;
	
	RelativeLayout rl_title;
	TextView tv_isLoadAll;
	/** 搜索 */
	TextView et_search,btn_search;
	Context context;
	
	/**
	 * Page last requested; onRefresh resets it to 1, onLoad pre-increments it, and faieldHandle
	 * rolls it back.
	 */
	int pageNum =1;
	int pageCount =10;
	
	/**
	 * Rows behind the grid; item clicks index into it, so it must match the adapter's order.
	 */
	private List<HometownBean> hometownLists = new ArrayList<HometownBean>();
	private List<PacketAdvertisingBean> advertisongLists = new ArrayList<PacketAdvertisingBean>();
	private LinearLayout ll_parent;
	/**附近直营*/
	private LocalBenefitFragment localBenefitFragment;
	/**地区特产*/
	private NativeMallFragment nativiMallFragment;
	/**地区特产id*/
	private String region_id;
	/**地区名称*/
	private String region_name;
	/**类型*/
	private String type;
	RelativeLayout.LayoutParams params;
	private List<Integer> imageViews = new ArrayList<Integer>();
	private List<ImageView> images;
	/**
	 * Shared by the swipe listener, which sets it to the shown page, and ScrollTask, which
	 * advances it.
	 */
	private int currentItem = 0;// 图片的索引
	int width = 0;
	private ScheduledExecutorService scheduledExecutorService;
	public Handler handler = new Handler() {     
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 6://轮播图
				// Runs on the thread that built the handler, so the page change happens outside
				// the executor thread.
				viewPager.setCurrentItem(currentItem);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is dereferenced directly, so the starting intent must carry extras.
		region_id = getIntent().getExtras().getString("region_id");
		region_name = getIntent().getExtras().getString("region_name");
		type = getIntent().getExtras().getString("type");

		SharedPreferences sp = getSharedPreferences("CITY",0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("region_id", getIntent().getExtras().getString("region_id"));
		editor.putString("region_name", getIntent().getExtras().getString("region_name"));
		editor.putString("type", type);
		// commit() writes synchronously, so the values are stored before the layout and fragments
		// are built.
		editor.commit();
		
		setContentView(R.layout.layout_plats_food_china_list);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageCard = 1;
	}
	
	private String keywords = "";

	private void initView() {
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
		btn_hometown = (RadioButton) findViewById(R.id.btn_hometown);
		btn_game = (RadioButton) findViewById(R.id.btn_happy_games);
		btn_hometown.setText("产地商城");
		btn_game.setText("附近直营");
		iv_shop_title = (TextView) findViewById(R.id.iv_shop_title);
		iv_shop_title.setText(region_name);
		// Type "1" shows only the region title, and onRefresh/onLoad then send region_id in the
		// second id slot instead of the first.
		if("1".equals(type)){
			mRadioGroup.setVisibility(View.GONE);
			btn_hometown.setVisibility(View.GONE);
			btn_game.setVisibility(View.GONE);
			iv_shop_title.setVisibility(View.VISIBLE);
		}
		
		App.getInstance();
		width = App.windowWidth;
		// Half-height box shared by the carousel container and pager; for example, width 1080
		// gives 1080 x 540.
		params = new RelativeLayout.LayoutParams(width, width/2);
		context = this;
		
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
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_img);// 加载图片  
		float bh = bitmap.getHeight();
		float bw = bitmap.getWidth();
		// The poster keeps the drawable's aspect ratio at full width: a 720 x 360 bitmap on a
		// 1080-wide screen gives scale 1.5 and height 540.
		float scale = (float) width / bw;
		float vH = scale * bh;
		int heit = (int)vH;
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(width, heit);
		iv_haibao.setLayoutParams(ll_params);
		iv_haibao.setImageBitmap(bitmap);
		
		viewPager = (ViewPager) findViewById(R.id.vp_detail_topimg);
		rl_viewpage = (RelativeLayout) findViewById(R.id.rl_viewpager);
		rl_viewpage.setVisibility(View.GONE);
		ll_detail_points = (LinearLayout) findViewById(R.id.ll_detail_points);
		detail_redPoint = findViewById(R.id.detail_redPoint);
		SoutUtil.sout("---width==="+width+"--heigth="+width/2);
		rl_viewpage.setLayoutParams(params);
		viewPager.setLayoutParams(params);
		
		// Inflated once with no parent; successHandle clears ll_products_area before
		// setHometownList re-adds it, since a view cannot be added while it still has a parent.
		gridview_ = LayoutInflater.from(context).inflate(
				R.layout.layout_gridviewextend, null);
		gridView = (GridViewExtend) gridview_.findViewById(R.id.gridView_extend);
		gridView.setNumColumns(1);
		
		adapter = new HometownCityAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Failures here, such as a position past hometownLists, are printed, not thrown.
				try {
					Intent intent = new Intent(context, RoarDetailsActivity.class);
					intent.putExtra("id",hometownLists.get(position).getId());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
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
	
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.btn_hometown:
					// Keeps pageCard in step with the visible tab so later pulls request that
					// tab's data.
					pageCard = 1;setCurrentPressIcon(1);
					break;
				case R.id.btn_happy_games:
					pageCard = 2;setCurrentPressIcon(2);
					break;
				default:
					break;
				}
			}
		});
		initTopIcon();
		// The fragments must exist before setCurrentPressIcon replaces ll_parent with one of them.
		initFragment();
		setCurrentPressIcon(pageCard);
	}
	
	
	/**
	 * Clears both tabs, then marks the chosen one with the green underline and commits its
	 * fragment into ll_parent; values other than 1 and 2 do nothing.
	 */
	private void setCurrentPressIcon(int position) {
		switch (position) {
		case 1:
			initTopIcon();
			btn_hometown.setChecked(true);
			btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_green1));
			getSupportFragmentManager().beginTransaction().replace(R.id.ll_parent, nativiMallFragment).commit();
			break;
		case 2:
			initTopIcon();
			btn_game.setChecked(true);
			btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_green1));
			getSupportFragmentManager().beginTransaction().replace(R.id.ll_parent, localBenefitFragment).commit();
			break;
		}
	}

	/**
	 * Each call builds new fragment instances that share one argument Bundle with the three intent
	 * extras.
	 */
	private void initFragment(){
		region_id = getIntent().getExtras().getString("region_id");
		region_name = getIntent().getExtras().getString("region_name");
		type = getIntent().getExtras().getString("type");
		Bundle bundle = new Bundle();
		bundle.putString("region_id", getIntent().getExtras().getString("region_id"));
		bundle.putString("region_name", getIntent().getExtras().getString("region_name"));
		bundle.putString("type", getIntent().getExtras().getString("type"));
		
		nativiMallFragment = new NativeMallFragment();
		nativiMallFragment.setArguments(bundle);
		localBenefitFragment = new LocalBenefitFragment();
		localBenefitFragment.setArguments(bundle);
	}
	
	/**
	 *  重置顶部标签状态
	 */
	private void initTopIcon() {
		btn_hometown.setChecked(false);
		btn_game.setChecked(false);
		btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_white1));
		btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_white1));
	}
	
	/**
	 * Example: tab 1 with type "1" calls getAreaProductLists(handler, "", region_id, 1, 10); other
	 * types put region_id first and "" second.
	 */
	public void onRefresh() {
		if(pageCard==2){
			pageNum =1;
			HomeModule.getInstance().myAdvertisingPacket(new ResultHandler(ADVERTINGPACKET), region_id, pageNum, pageCount);
		}else if(pageCard==1){
			pageNum =1;
			if("1".equals(type)){
				HomeModule.getInstance().getAreaProductLists(new ResultHandler(GET_LIST), "", region_id, pageNum, pageCount);
			}else{
				HomeModule.getInstance().getAreaProductLists(new ResultHandler(GET_LIST), region_id, "", pageNum, pageCount);
			}
		}
	}

	public void onLoad() {
		if(pageCard==2){
			// Pre-increment requests the next page (1 becomes 2); faieldHandle steps it back for
			// ADD_MORE_LIST.
			HomeModule.getInstance().myAdvertisingPacket(new ResultHandler(ADD_MORE_ADVERTINGPACKET), region_id, ++pageNum, pageCount);
		}else if(pageCard==1){
			if("1".equals(type)){
				HomeModule.getInstance().getAreaProductLists(new ResultHandler(ADD_MORE_LIST), "", region_id, ++pageNum, pageCount);
			}else{
				HomeModule.getInstance().getAreaProductLists(new ResultHandler(ADD_MORE_LIST), region_id, "", ++pageNum, pageCount);
			}
		}
	}
	
	private void initData() {
		onRefresh();
		setViewpageShow(imageViews);
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		// Every result ends the pull spinner first, whatever its code.
		ptr.onRefreshComplete();
		switch (netNum) {
		case GET_LIST:
		case ADVERTINGPACKET:
			// Both first-page codes cast the result to a HometownBean list and replace the grid
			// contents instead of appending.
			ll_products_area.removeAllViews();
			hometownLists.clear();
			setHometownList((List<HometownBean>) obj);
			ProgressDialogUtil.dismiss(this);
			break;
		case ADD_MORE_LIST:
		case ADD_MORE_ADVERTINGPACKET:
			List<HometownBean> list = (List<HometownBean>) obj;
			if (list != null && list.size() != 0) {
				adapter.addList(list);
				hometownLists.addAll(list);
				// Example: pageNum 2, pageCount 10 and 15 rows in total gives 15 < 20, so the
				// "loaded all" text shows.
				if(hometownLists.size() < pageCount*pageNum ){
					tv_isLoadAll.setVisibility(View.VISIBLE);
				}else{
					tv_isLoadAll.setVisibility(View.GONE);
				}
			}else{
				tv_isLoadAll.setVisibility(View.VISIBLE);
			}
			break;
		case PAGEPICS:
			onRefresh();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj,netNum);
		switch (netNum) {
		case GET_LIST:
			// A failed first page resets the counter; a failed extra page undoes onLoad's
			// increment but never goes below 1.
			pageNum = 1;
			break;
		case ADD_MORE_LIST:
			if (pageNum > 1) {
				--pageNum ;
			}
			break;
		default:
			break;
		}
		ProgressDialogUtil.dismiss(this);
		ptr.onRefreshComplete();
	}
	
	/**
	 * Both branches keep the container hidden; a non-empty list also builds the pages and dots and
	 * attaches the adapter and swipe listener.
	 */
	private void setViewpageShow(List<Integer> list) {
		if (list == null || list.size() == 0) {
			rl_viewpage.setVisibility(View.GONE);
		} else {
			rl_viewpage.setVisibility(View.GONE);
			if (list.size() > 0) {
				detail_redPoint.setVisibility(View.VISIBLE);
			}
			initImgData(list);
			viewPager.setAdapter(new MyAdapter());
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
		}
	}
	
	private void initImgData(List<Integer> list) {
		ll_detail_points.removeAllViews();
		images = new ArrayList<ImageView>();
		// One page and one 5dp dot per resource id; every dot after the first gets a 5dp left
		// margin, so dots start 10dp apart, the step onPageScrolled moves the red dot by.
		for (int i = 0; i < list.size(); i++) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundResource(list.get(i));
			images.add(iv);

			// 添加点（被选中的点和默认的点）：View
			View v = new View(this);
			v.setBackgroundResource(R.drawable.gray_point);
			int d = CommonUtils.dp2px(this, 5);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(d, d);
			if (i != 0) {
				params.leftMargin = d;
			}
			v.setLayoutParams(params);
			ll_detail_points.addView(v);
		}
	}
	
	/**
	 * 当Activity显示出来后，每三秒钟切换一次图片显示
	 */
	@Override
	public void onStart() {
		super.onStart();
		// A shut-down executor cannot be reused, so each onStart makes a new one; the first tick
		// comes after 1 s, then every 3 s.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(
				new ScrollTask(), 1, 3, TimeUnit.SECONDS);
	}

	/**
	 * 当Activity不可见的时候停止切换
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Stops further ticks while the activity is hidden; onStart makes a new executor.
		scheduledExecutorService.shutdown();
	}
	
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// 当viewPager偏移了
			int redMoveX = (int) ((position + positionOffset) * CommonUtils.dp2px(context, 10));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detail_redPoint
					.getLayoutParams();
			params.leftMargin = redMoveX;
			detail_redPoint.setLayoutParams(params);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
	
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		// 和instantiateItem对应的 移除一个页面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// 0.是否把一个页面和一个对象关联在一起。当view和object是一一对应就返回true。
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 1.创建并添加一个页面
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Reuses the prebuilt view for this position; destroyItem detaches it, so it can be
			// added again later.
			ImageView iv = images.get(position);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SoutUtil.sout("---点击了"+position);
				}
			});
			container.addView(iv);
			return iv;
		}
	}

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps around: with 3 images, index 2 becomes 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.sendEmptyMessage(6);
			}
		}
	}
	
	/**
	 * Mirrors setHometownList for advertising rows, using packetAdapter.
	 */
	private void setAdvertingList(List<PacketAdvertisingBean> list) {
		SoutUtil.sout("---商品个数-"+(list == null ? 0 : list.size()));
		if (list != null && list.size() != 0) {
			if(list.size() < pageCount*pageNum ){
				tv_isLoadAll.setVisibility(View.VISIBLE);
			}else{
				tv_isLoadAll.setVisibility(View.GONE);
			}
			advertisongLists = list;
			packetAdapter.setList(advertisongLists);
			ll_products_area.addView(gridview_);
		}else{
			tv_isLoadAll.setVisibility(View.GONE);
		}
	}
	
	private void setHometownList(List<HometownBean> list) {
		SoutUtil.sout("---商品个数-"+(list == null ? 0 : list.size()));
		if (list != null && list.size() != 0) {
			// Fewer rows than pageCount x pageNum means no further page; for example, 7 < 10 on
			// page 1 shows the "loaded all" text.
			if(list.size() < pageCount*pageNum ){
				tv_isLoadAll.setVisibility(View.VISIBLE);
			}else{
				tv_isLoadAll.setVisibility(View.GONE);
			}
			hometownLists = list;
			adapter.setList(hometownLists);
			ll_products_area.addView(gridview_);
		}else{
			// An empty or null result leaves ll_products_area empty, since successHandle already
			// cleared it.
			tv_isLoadAll.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_search:
		case R.id.btn_search:
			startActivity(new Intent(this,ProductSearchListActivity.class));
			break;
		case R.id.ll_title_left:
			finish();
			break;
		default:
			break;
		}
	}
}
