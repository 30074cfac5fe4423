/*
 * Shows a community home screen with a banner carousel, a list of followed communities, a list of
 * suggested communities and links to other screens. Each network request goes through a
 * ResultHandler tagged with a request constant. successHandle stores the parsed result in a field
 * and posts the same constant to handler, which rebuilds the LinearLayout rows on the main thread.
 * The shared flag ismore decides whether a list shows two rows or all of them, and onFresh resets
 * it before reloading both lists. An executor started in onStart posts message 6 every three
 * seconds to advance the carousel, and onStop shuts it down.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.FoodChinaListActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.bean.CommnunityPageImageBean;
import hongbao.app.bean.CommunityAdvertsBean;
import hongbao.app.bean.CommunityBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.SoutUtil;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.RefreshScroll.PullToRefreshView;
import hongbao.app.widget.RefreshScroll.PullToRefreshView.OnLoadMoreListener;
import hongbao.app.widget.RefreshScroll.PullToRefreshView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GroupHometownActivity extends BaseActivity implements OnClickListener {

	
	private ImageView iv_spread;
	/**
	 * These constants serve both as request tags and as Handler message codes, so every value must
	 * differ from the others and from 6, which ScrollTask posts for the carousel.
	 */
	private static final int MY_ATTENTION = 0;// 我的关注的社区
	private static final int INTEREST_COMMUNITY = 1;// 感兴趣的社区
	private static final int ATTENTION_COMMUNITY = 3;// 关注社区
	private static final int LOAD_MORE = 4;// 加载更多
	private static final int ADD_COMMUNITY = 5;// 新增关注社区
	private static final int CANCEL_ATTENTION_COMMUNITY = 8;// 取消关注社区
	private static final int PAGEPICS = 9;// 轮播图片
	private static final int LOAD_MORE_COMMUNITY = 10;// 更多社区
	private static final int COMMUNITYADVERTS = 11;// 社区广告
	private Context context;
	private ListView listViewScroll;
	private List<String> listScroll;
	private ListAdapter adapter;
	private RelativeLayout layout;
	private ScrollView scrollView;
	PullToRefreshView ptr;
	private ListView messageListView = null;
	private LinearLayout ll_my_attention;// 关注的社区
	private LinearLayout ll_community;// 感兴趣的社区
	private TextView tv_community_tips;// 感兴趣的社区提示
	private LinearLayout ll_content;// 详情内容
	private LinearLayout ll_more;// 加载更多
	private LinearLayout ll_more_community;// 更多社区
	ImageView iv_more_img;// 加载更多
	private ImageView iv_more_imageview;// 加载更多
	/**
	 * successHandle replaces this list on each MY_ATTENTION result; handler builds rows from it,
	 * and a subscription result prepends to it.
	 */
	private List<CommunityBean> myAttentionList = new ArrayList<CommunityBean>();
	private List<CommunityBean> attentionList = new ArrayList<CommunityBean>();
	private int page = 1;// 第一页
	/**
	 * Both list requests ask for page 1 with this size, so a whole list arrives in one response.
	 */
	private int myAttentionPageSize = 200;// 所有数据
	private int communitySize = 20;// 社区默认显示个数
	/**
	 * Collapsed row count for both lists; rows at this index and after stay in a container only
	 * while ismore is true.
	 */
	private int defaultsize = 2;// 默认显示个数
	/**
	 * A row's click listener sets this and click_position before its request, so the result
	 * handler knows which bean and which row view the answer refers to.
	 */
	CommunityBean communityBean = new CommunityBean();
	private RelativeLayout rl_community;// 关注的社区提示
	private RelativeLayout layout_more_hometown;// 更多家乡人
	private TextView tv_play_way;// 玩法二三事
	private TextView tv_attention;// 关注社区
	private TextView tv_fine_food;// 名特优食品之乡
	private TextView tv_register_hometown;// 家乡人
	private TextView tv_move_ing;// 社区动态
	private TextView tv_today_stretch;; // 规则
	RelativeLayout rl_viewpage;// 轮播图
	private ViewPager viewPager;// 社区页面轮播滚动
	private LinearLayout ll_detail_points;// 详情展示图片点
	private View detail_redPoint;// 详情展示图片点红点
	RelativeLayout.LayoutParams params;// 轮播图片的宽高
	private List<ImageView> images;// 轮播图片集合
	private List<CommnunityPageImageBean> imageViews = new ArrayList<CommnunityPageImageBean>();
	private ScheduledExecutorService scheduledExecutorService;
	private DisplayImageOptions options;// 轮播图片显示选项
	/**
	 * Written by ScrollTask on the executor thread and by onPageSelected on the UI thread.
	 */
	private int currentItem = 0;// 当前viewpager
								// 选中的图片
	int width = 0;
	/**
	 * addCommunityItem attaches click listeners to suggested rows only while this is true.
	 */
	private Boolean clickable = true;// 社区详情可点击
	// 动态发表

	private LinearLayout ll_moveing_speak;// 动态发表父类容器
	private EditText et_speak_moveing;// 输入文本
	private TextView tv_send_speak;// 发送
	private ImageView iv_close_community;// 关闭动态面板
	private CommunityAdvertsBean communityAdvertsBean;
	private List<CommunityAdvertsBean> communityAdvertsBeanList;

	/**
	 * Holds the view id, which is the community id parsed as an int, of the last clicked row.
	 */
	int click_position;

	/**
	 * The advert request goes out first; its result only fills communityAdvertsBean, which the
	 * iv_spread click reads. The lists are not loaded here, because onResume calls onFresh on
	 * every return to the foreground.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grouphometown);
		HomeModule.getInstance().communityAdverts(
				new ResultHandler(COMMUNITYADVERTS));
		initView();
		initData();
	}

	private LinearLayout ll_title_left;
	/**
	 * Binds the views and listeners; this must run before initData and any handler message, since
	 * they dereference these fields.
	 */
	public void initView() {
		
		ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
		ll_title_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GroupHometownActivity.this.finish();
			}
		});
		
		// Starting collapsed keeps the arrow icons and row counts in step.
		ismore = false;
		listViewScroll = (ListView) findViewById(R.id.listView1);
		listScroll = getList();
		ptr = (PullToRefreshView) findViewById(R.id.ptr);
		scrollView = (ScrollView) findViewById(R.id.com_scrollview);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		viewPager = (ViewPager) findViewById(R.id.vp_detail_topimg);

		ll_my_attention = (LinearLayout) findViewById(R.id.ll_my_attention);
		ll_community = (LinearLayout) findViewById(R.id.ll_attention_coommunity);
		tv_community_tips = (TextView) findViewById(R.id.tv_community_tips);
		ll_more_community = (LinearLayout) findViewById(R.id.ll_more_community);
		ll_more = (LinearLayout) findViewById(R.id.ll_load_more);
		rl_community = (RelativeLayout) findViewById(R.id.rl_my_attention_tips);
		iv_more_img = (ImageView) findViewById(R.id.iv_more_img);
		iv_more_imageview = (ImageView) findViewById(R.id.iv_more_imageview);
		rl_viewpage = (RelativeLayout) findViewById(R.id.rl_viewpager);
		// The carousel stays hidden until a PAGEPICS result supplies at least one image.
		rl_viewpage.setVisibility(View.GONE);
		// 轮播图详情展示图点
		ll_detail_points = (LinearLayout) findViewById(R.id.ll_detail_points);
		detail_redPoint = findViewById(R.id.detail_redPoint);

		rl_community.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		ll_more_community.setOnClickListener(this);
		ll_content.setVisibility(View.GONE);
		ll_more.setVisibility(View.GONE);
		ll_more_community.setVisibility(View.GONE);
		initMoreTitle(ismore);
		ptr.setPullToRefreshEnabled(true);
		// Pull-to-refresh and load-more both call onFresh, so a load-more gesture reloads page 1
		// instead of appending.
		ptr.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				onFresh();
			}

		});

		ptr.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				onFresh();
			}
		});

		App.getInstance();
		width = App.windowWidth;

		// The banner spans the screen width and is half as tall, e.g. 1080 wide gives 1080x540;
		// each carousel ImageView reuses these params.
		params = new RelativeLayout.LayoutParams(width, width / 2);

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();

		rl_viewpage.setLayoutParams(params);
		viewPager.setLayoutParams(params);

		tv_play_way = (TextView) findViewById(R.id.tv_play_way);
		tv_attention = (TextView) findViewById(R.id.tv_attention);
		tv_fine_food = (TextView) findViewById(R.id.tv_fine_food);
		tv_register_hometown = (TextView) findViewById(R.id.tv_register_hometown);
		tv_move_ing = (TextView) findViewById(R.id.tv_move_ing);
		tv_today_stretch = (TextView) findViewById(R.id.tv_today_stretch);

		tv_play_way.setOnClickListener(this);
		tv_attention.setOnClickListener(this);
		tv_fine_food.setOnClickListener(this);
		tv_register_hometown.setOnClickListener(this);
		tv_move_ing.setOnClickListener(this);
		tv_today_stretch.setOnClickListener(this);
		layout_more_hometown = (RelativeLayout) findViewById(R.id.layout_more_hometown);
		layout_more_hometown.setOnClickListener(this);

		// 动态发表

		ll_moveing_speak = (LinearLayout) findViewById(R.id.ll_moveing_speak);
		et_speak_moveing = (EditText) findViewById(R.id.et_speak_moveing);
		tv_send_speak = (TextView) findViewById(R.id.tv_send_speak);
		iv_close_community = (ImageView) findViewById(R.id.iv_close_community);

		et_speak_moveing.setOnClickListener(this);
		tv_send_speak.setOnClickListener(this);
		iv_close_community.setOnClickListener(this);

		iv_spread = (ImageView) findViewById(R.id.iv_spread);
		iv_spread.setOnClickListener(this);
	}

	/**
	 * Swaps both arrow images together, up_more when expanded and down_more when collapsed; row
	 * visibility is left to the caller.
	 */
	private void initMoreTitle(boolean isUp) {
		if (isUp) {
			iv_more_img.setBackgroundResource(R.drawable.up_more);
			iv_more_imageview.setBackgroundResource(R.drawable.up_more);

		} else {
			iv_more_img.setBackgroundResource(R.drawable.down_more);
			iv_more_imageview.setBackgroundResource(R.drawable.down_more);

		}
	}

	/**
	 * Returns the ten strings "0" through "9".
	 */
	public List<String> getList() {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			list.add(String.valueOf(i));
		}
		return list;
	}

	/**
	 * Collapses both lists, then sends both list requests. The responses may arrive in either
	 * order, and each one rebuilds only its own container.
	 */
	private void onFresh() {
		ismore = false;
		initMoreTitle(ismore);
		HomeModule.getInstance().getMyAttention(new ResultHandler(MY_ATTENTION),
				page, myAttentionPageSize);
		// 感兴趣的社区
		HomeModule.getInstance().getCommunityList(new ResultHandler(INTEREST_COMMUNITY), page,
				myAttentionPageSize);
	}

	public void initData() {
		getScrollPicData();
	}

	/* 获取轮播图片 */
	private void getScrollPicData() {
		// Emptying the list first makes ScrollTask skip its ticks until the new banner list
		// arrives.
		imageViews.clear();
		HomeModule.getInstance().getPagePics(new ResultHandler(PAGEPICS));
	}

	/**
	 * A null or empty list hides the banner and returns. Otherwise initImgData must rebuild images
	 * before the new adapter is attached, because the adapter reads that list.
	 */
	private void setViewpageShow(List<CommnunityPageImageBean> list) {
		if (list == null || list.size() == 0) {
			rl_viewpage.setVisibility(View.GONE);
			return;
		}
		rl_viewpage.setVisibility(View.VISIBLE);
		if (list.size() > 0) {
			detail_redPoint.setVisibility(View.VISIBLE);
		}

		initImgData(list);

		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * 根据集合的数据实例化页面视图和图点视图
	 * 
	 * @param list
	 */
	private void initImgData(List<CommnunityPageImageBean> list) {
		// Clears the old dots so that repeated loads do not stack them.
		ll_detail_points.removeAllViews();

		images = new ArrayList<ImageView>();
		for (int i = 0; i < list.size(); i++) {

			// 初始化轮播图片
			String picPath = list.get(i).getPicUrl();
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(
					NetworkConstants.IMG_BASE_PATH + picPath, imageView,
					ImageLoaderUtils.createRGBOptions(R.drawable.onloading_img));
			images.add(imageView);

			// 初始化图点
			View view = new View(this);
			// Each dot is 5dp square, and each dot after the first gets a 5dp left margin, so dot
			// starts are 10dp apart. This matches the 10dp step onPageScrolled uses to slide the
			// red dot.
			view.setBackgroundResource(R.drawable.gray_point);
			int dp2px = CommonUtils.dp2px(this, 5);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px, dp2px);

			if (i != 0) {
				params.leftMargin = dp2px;
			}
			view.setLayoutParams(params);

			ll_detail_points.addView(view);// 添加图点
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case MY_ATTENTION:// 我关注的社区
			myAttentionList = (List<CommunityBean>) obj;
			handler.sendEmptyMessage(MY_ATTENTION);
			break;
		case INTEREST_COMMUNITY:// 感兴趣的社区
			attentionList = (List<CommunityBean>) obj;
			handler.sendEmptyMessage(INTEREST_COMMUNITY);
			break;
		case ATTENTION_COMMUNITY:// 关注社区
			String code = (String) obj;
			// Only the code "10000" triggers this block. It inserts the last clicked bean at the
			// top of the followed container and list, then ADD_COMMUNITY trims the rows.
			if ("10000".equals(code)) {
				Toast.makeText(this, "订阅成功", Toast.LENGTH_SHORT).show();
				addMyAttentionItem(communityBean, 0);
				myAttentionList.add(0, communityBean);
				// The tip row is hidden once more than three communities are followed.
				if (myAttentionList.size() > 3) {
					rl_community.setVisibility(View.GONE);
				}
				handler.sendEmptyMessage(ADD_COMMUNITY);
				// Suggested row ids are community ids set in addCommunityItem, so the match
				// against click_position finds the clicked row.
				for (int i = 0; i < attentionList.size(); i++) {
					View v = ll_community.getChildAt(i);
					if (v.getId() == click_position) {
						ll_community.removeView(v);
						attentionList.remove(communityBean);
						if (attentionList.size() == 0) {
							tv_community_tips.setVisibility(View.VISIBLE);
						}

					}
				}
			}
			break;
		case CANCEL_ATTENTION_COMMUNITY: // 取消关注社区
			String code1 = obj.toString();
			// On "10000" the whole screen reloads through onFresh, which rebuilds both lists from
			// the server.
			if ("10000".equals(code1)) {
				Toast.makeText(GroupHometownActivity.this, "取消订阅成功",
						Toast.LENGTH_SHORT).show();
				onFresh();
			}
			break;
		case PAGEPICS:
			// obj is a JSONObject whose "cfList" string Gson parses into banner beans. The result
			// replaces imageViews, which ScrollTask and the page click listener both index.
			imageViews = hongbao.app.util.GSONUtils.parseJson(new com.google.gson.reflect.TypeToken<List<CommnunityPageImageBean>>() {}.getType(), ((org.json.JSONObject) obj).optString("cfList"));
			setViewpageShow(imageViews);
			break;
		case LOAD_MORE_COMMUNITY:
			break;
		case COMMUNITYADVERTS:
			// Only stored; the advert click handler reads it later.
			communityAdvertsBean = (CommunityAdvertsBean) obj;
			break;
		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		// Dismisses the progress dialog before the base class handles the failure.
		ProgressDialogUtil.dismiss(this);
		super.faieldHandle(obj, netNum);

	}

	/**
	 * Created with no looper argument while the activity is built, so it handles messages on the
	 * main thread, where views may be changed.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MY_ATTENTION:
				// Rebuilt from scratch each time. For example, 5 followed gives two rows plus the
				// more row, and 1 followed gives one row plus the tips row.
				ll_my_attention.removeAllViews();
				int listsize = 0;
				// Fewer than defaultsize (2) followed communities: all are shown along with the
				// tips row. With two or more, only the first two rows are built, and the more row.
				if (myAttentionList.size() < defaultsize) {
					listsize = myAttentionList.size();
					ll_more.setVisibility(View.GONE);
					rl_community.setVisibility(View.VISIBLE);
					ismore = false;
				} else {
					listsize = defaultsize;
					ll_more.setVisibility(View.VISIBLE);
					rl_community.setVisibility(View.GONE);
				}
				for (int i = 0; i < listsize; i++) {
					CommunityBean bean = myAttentionList.get(i);
					addMyAttentionItem(bean, i);
				}

				break;

			case INTEREST_COMMUNITY:
				ProgressDialogUtil.dismiss(GroupHometownActivity.this);
				ll_community.removeAllViews();

				// An empty list shows only the tip and returns before any rows are built.
				if (attentionList.size() == 0) {
					tv_community_tips.setVisibility(View.VISIBLE);
					return;
				} else {
					tv_community_tips.setVisibility(View.GONE);
				}
				int listsize1 = 0;
				// Three or fewer suggestions are all shown; four or more show only the first two.
				// For example, 3 gives three rows and 4 gives two.
				if (attentionList.size() < defaultsize + 1) {
					listsize1 = attentionList.size();
					ll_more_community.setVisibility(View.GONE);
					ismore = false;
				} else {
					listsize1 = defaultsize;
					ll_more_community.setVisibility(View.GONE);
				}
				for (int i = 0; i < listsize1; i++) {
					CommunityBean bean = attentionList.get(i);
					addCommunityItem(bean, i);

				}
				break;

			case LOAD_MORE:
				initMoreTitle(ismore);
				int listsizes = 0;
				// Expanding appends rows from index defaultsize onward, and collapsing removes
				// every child past the first two. Both steps assume the container holds exactly
				// the first defaultsize rows while collapsed. For example, with 5 followed,
				// expanding adds indices 2, 3 and 4.
				if (ismore) {
					listsizes = myAttentionList.size();
					for (int i = defaultsize; i < listsizes; i++) {
						CommunityBean bean = myAttentionList.get(i);

						addMyAttentionItem(bean, i);

					}
				} else {

					listsizes = defaultsize;
					ll_my_attention.removeViews(listsizes,
							ll_my_attention.getChildCount() - listsizes);
				}
				break;

			case ADD_COMMUNITY:
				// After a new row is prepended, the collapsed view is trimmed back to defaultsize
				// rows.
				if (!ismore) {
					if (myAttentionList.size() > defaultsize) {
						ll_more.setVisibility(View.GONE);
						rl_community.setVisibility(View.GONE);
						ll_my_attention.removeViews(defaultsize, ll_my_attention
								.getChildCount() - defaultsize);
					} else {
						ll_more.setVisibility(View.VISIBLE);
						rl_community.setVisibility(View.VISIBLE);

					}

				} else {
					if (myAttentionList.size() > defaultsize) {
						ll_more.setVisibility(View.GONE);
						rl_community.setVisibility(View.GONE);
					} else {
						ll_more.setVisibility(View.VISIBLE);
						rl_community.setVisibility(View.VISIBLE);
					}
				}
				break;

			// Posted by ScrollTask, which has already advanced currentItem, so this only moves the
			// pager.
			case 6:
				// 轮播图切换到下一张
				viewPager.setCurrentItem(currentItem);
				break;

			case CANCEL_ATTENTION_COMMUNITY:
			case PAGEPICS:
				break;

			// Mirrors LOAD_MORE for the suggested list, using attentionList and ll_community.
			case LOAD_MORE_COMMUNITY:
				initMoreTitle(ismore);
				int sum = 0;
				if (ismore) {
					sum = attentionList.size();
					for (int i = defaultsize; i < sum; i++) {
						CommunityBean bean = attentionList.get(i);
						addCommunityItem(bean, i);
					}
				} else {
					sum = defaultsize;
					ll_community.removeViews(sum,
							ll_community.getChildCount() - sum);
				}

				break;
			default:
				break;
			}

			// These run after every handled message, carousel ticks included, so both pull states
			// end and the content is shown.
			ptr.onRefreshComplete();
			ptr.onLoadMoreComplete();
			ll_content.setVisibility(View.VISIBLE);
		};
	};

	/**
	 * One flag serves both lists. Toggling either more row flips it for both, and onFresh resets
	 * it to false.
	 */
	boolean ismore;

	@Override
	public void onResume() {
		super.onResume();
		// Reloads both lists on each resume, so changes made in screens opened from here show on
		// return.
		onFresh();
	}

	/* 增加我的社区item */
	private void addMyAttentionItem(final CommunityBean bean, int ViewId) {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.community_item, null);
		final RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.layout);

		CircleImageView iv_pic = (CircleImageView) view
				.findViewById(R.id.iv_pic);
		iv_pic.setIsCircle(false);
		iv_pic.setRoundRect(5);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_explain = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_attention = (TextView) view
				.findViewById(R.id.tv_attention);

		view.setId(Integer.parseInt(bean.getId()));
		ImageLoader.getInstance().displayImage(
				NetworkConstants.IMG_BASE_PATH + bean.getPic(), iv_pic,
				ImageLoaderUtils
						.createRGBOptions(R.mipmap.community_default));
		tv_name.setText(bean.getParent_name() + "·" + bean.getName());
		tv_explain.setText(bean.getAttention_num() + "人订阅");
		tv_attention.setText("取消");
		try {
			// Forces the icon to 45dp square; any exception is only printed, so the row is still
			// added.
			iv_pic.getLayoutParams().height = CommonUtils.dp2px(this, 45);
			iv_pic.getLayoutParams().width = CommonUtils.dp2px(this, 45);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_attention.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				communityBean = bean;
				click_position = view.getId();
				HomeModule.getInstance().attentionCommunity(
						new ResultHandler(CANCEL_ATTENTION_COMMUNITY),
						bean.getId(), "2");
			}
		});
		ll_my_attention.addView(view, ViewId);
	}

	/* 增加社区item */
	private void addCommunityItem(final CommunityBean bean, int ViewId) {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.community_item, null);
		// Overwrites the layout field on every call; each listener uses the layout captured from
		// its own row.
		layout = (RelativeLayout) view.findViewById(R.id.layout);

		CircleImageView iv_pic = (CircleImageView) view
				.findViewById(R.id.iv_pic);
		iv_pic.setIsCircle(false);
		iv_pic.setRoundRect(5);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_explain = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_attention = (TextView) view
				.findViewById(R.id.tv_attention);

		view.setId(Integer.parseInt(bean.getId()));
		tv_name.setText(bean.getParent_name() + "·" + bean.getName());
		tv_explain.setText(bean.getAttention_num() + "人订阅");
		tv_attention.setText("走进");
		if (clickable) {
			tv_attention.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					communityBean = bean;
					click_position = view.getId();

					CommunityDetail.oprate_position = -1;
					Intent intent = new Intent(GroupHometownActivity.this,
							CommunityIntroduceActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					bundle.putString("isattention", "1");
					intent.putExtra("communityId", bean.getId());
					intent.putExtras(bundle);
					startActivity(intent);

				}
			});
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommunityDetail.oprate_position = -1;
					Intent intent = new Intent(GroupHometownActivity.this,
							CommunityDetail.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					bundle.putString("isattention", "1");
					intent.putExtra("communityId", bean.getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

		}

		ll_community.addView(view, ViewId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fine_food:
			// 美食
			Intent intents = new Intent(this, FoodChinaListActivity.class);
			intents.putExtra("areaState", "");
			startActivity(intents);
			break;
		case R.id.tv_play_way:
			startActivity(new Intent(this,WebAcivity.class)
			.putExtra("title", "规则").putExtra("webUrl", 5));
			break;
		case R.id.tv_today_stretch:
			startActivity(new Intent(this, WebAcivity.class)
			.putExtra("title", "规则").putExtra("webUrl", 9));
			break;
		case R.id.tv_attention:
			startActivity(new Intent(this, InterestedCommunityActivity.class)
					.putExtra("type", "2"));
			break;
		case R.id.tv_move_ing:
			ll_moveing_speak.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_my_attention_tips:
			startActivity(new Intent(this, InterestedCommunityActivity.class)
					.putExtra("type", "2"));
			break;
		case R.id.ll_load_more:
			// Flips the shared flag, then lets handler add or remove rows and swap the arrows.
			ismore = !ismore;
			handler.sendEmptyMessage(LOAD_MORE);
			break;
		case R.id.ll_more_community:
			ismore = !ismore;
			handler.sendEmptyMessage(LOAD_MORE_COMMUNITY);
			break;
		case R.id.layout_more_hometown:
			Intent intent = new Intent(GroupHometownActivity.this,
					CommunityDetail.class);
			intent.putExtra("speake", "1");
			startActivity(intent);

			break;

		case R.id.iv_close_community:
			ll_moveing_speak.setVisibility(View.GONE);
			break;

		case R.id.tv_send_speak:
			ll_moveing_speak.setVisibility(View.GONE);
			break;
		case R.id.iv_spread:
			// A click before the COMMUNITYADVERTS result arrives does nothing.
			if (communityAdvertsBean == null) {
				break;
			}
			startActivity(new Intent(this, WebAcivity.class)
			.putExtra("title", "")
			.putExtra("url", communityAdvertsBean.getUrl()).putExtra("webUrl", 12));
			break;
		}
	}

	/* viewpager适配器 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = images.get(position);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {// 点击轮播图事件

						@Override
						public void onClick(View v) {
							SoutUtil.sout("---点击了" + position);
							// position also indexes imageViews, which lines up with images because
							// setViewpageShow builds both from the same list. Type "1" opens
							// ShopInterestedCommunityActivity, and any other type opens the bean's
							// pageUrl in WebAcivity.
							CommnunityPageImageBean beans = imageViews
									.get(position);
							if ("1".equals(beans.getType())) {
								Intent intents = new Intent(
										GroupHometownActivity.this,
										ShopInterestedCommunityActivity.class);
								startActivity(intents);
							} else {
								startActivity(new Intent(
										GroupHometownActivity.this,
										WebAcivity.class)
								.putExtra("title", "")
										.putExtra("webUrl", 10).putExtra("url",beans.getPageUrl() ));
							}

						}

					});

			container.addView(imageView);
			return imageView;
		}

	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixe) {
			// The dot slides 10dp per page, matching the dot spacing. For example, halfway from
			// page 1 to page 2 gives (1 + 0.5) * 10dp = 15dp.
			int redMoveX = (int) ((position + positionOffset) * CommonUtils.dp2px(
					GroupHometownActivity.this, 10));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detail_redPoint
					.getLayoutParams();
			params.leftMargin = redMoveX;
			detail_redPoint.setLayoutParams(params);
		}

		@Override
		public void onPageSelected(int position) {
			// Recording a manual swipe here makes auto-scroll continue from the page the user
			// chose.
			currentItem = position;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start creates a fresh executor, since onStop shuts the previous one down. The first
		// tick comes after 1 second, then one every 3 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
				TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		scheduledExecutorService.shutdown();
	}

	/**
	 * 执行轮播图切换任务
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				// 图片未加载时跳过，避免取模异常终止定时任务
				if (imageViews.size() == 0) {
					return;
				}
				// The modulo wraps the index, e.g. with 3 images, 2 becomes 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.sendEmptyMessage(6);
			}
		}

	}

}
