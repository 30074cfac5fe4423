/*
 * Shows a community home screen with three parts: an auto-scrolling picture carousel, the user's
 * subscribed communities, and suggested communities. It also has shortcut links and a small
 * "speak" panel. onResume and pull-to-refresh call onFresh, which asks HomeModule for both lists.
 * initData asks for the carousel pictures. Replies arrive in successHandle tagged with the request
 * code, and the view rebuilding is handed to the handler through a message. The "more" arrows
 * expand or collapse either list past five rows, and both share the ismore flag. A scheduled task
 * started in onStart and shut down in onStop advances the carousel every three seconds through
 * handler message 6.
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
import android.text.TextUtils;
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
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.houActivity.FoodChinaListActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.bean.CommnunityPageImageBean;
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

public class GroupHometownFragment extends BaseFragment implements OnClickListener {

	/**
	 * Request tags given to ResultHandler and switched on in successHandle; MY_ATTENTION and
	 * INTEREST_COMMUNITY (0 and 1) are also reused as handler message codes.
	 */
	private static final int MY_ATTENTION = 0;
	private static final int INTEREST_COMMUNITY = 1;
	private static final int ATTENTION_COMMUNITY = 3;

	// 更多
	private static final int LOAD_MORE = 4;
	// 更多
	private static final int LOAD_MORE_COMMUNITY = 10;
	private static final int ADD_COMMUNITY = 5;
	private static final int CANCEL_ATTENTION_COMMUNITY = 8;

	// 首页轮播图
	private static final int PAGEPICS = 9;

	PullToRefreshView ptr;
	private ScrollView scrollView;
	private LinearLayout ll_my_attention;
	private LinearLayout ll_community;
	private LinearLayout ll_content;
	// 加载更多
	private LinearLayout ll_more;
	private TextView tv_community_tips;
	private LinearLayout ll_more_community;
	// 我的关注
	private RelativeLayout rl_community;
	/**
	 * Page number sent with both list requests in onFresh.
	 */
	private int page = 1;
	// 我的关注请求数量
	private int myAttentionPageSize = 200;
	// 兴趣社区请求数量
	private int communitySize = 20;
	/**
	 * Rows shown per list while collapsed; a list of defaultsize + 1 or more rows gets a "more"
	 * toggle.
	 */
	private int defaultsize = 5;
	private ListAdapter adapter;
	// 图片轮播
	private ViewPager viewPager;

	private LinearLayout ll_detail_points;
	private View detail_redPoint;

	RelativeLayout.LayoutParams params;
	private List<ImageView> images;
	private Context context;
	private ListView listViewScroll;
	/**
	 * Bean of the last row whose button was tapped, kept so the reply handler in successHandle
	 * knows which community the reply concerns.
	 */
	CommunityBean communityBean = new CommunityBean();
	private List<String> listScroll;
	private List<CommnunityPageImageBean> imageViews = new ArrayList<>();

	/**
	 * Expanded/collapsed state shared by both lists: either "more" button toggles it, and onFresh
	 * resets it to false.
	 */
	private boolean ismore;
	private DisplayImageOptions options;
	private ImageView iv_close_community;
	private EditText et_speak_moveing;
	private TextView tv_send_speak;
	private LinearLayout ll_moveing_speak;

	ImageView iv_more_img;
	private ImageView iv_more_imageview;

	RelativeLayout rl_viewpage;

	// 播玩法
	private TextView tv_play_way;
	// 关注
	private TextView tv_attention;
	// 美食中国
	private TextView tv_fine_food;
	// 登记故乡
	private TextView tv_register_hometown;
	// 我在活动
	private TextView tv_move_ing;
	// 齐拼伸展台
	private TextView tv_today_stretch;

	/**
	 * Screen width in pixels, used to size the carousel.
	 */
	int width = 0;

	@Override
	public int getLayoutId() {
		return R.layout.lay2;
	}

	@Override
	protected void initView(View rootView) {
		initMessageView();
		ismore = false;
		context = getContext();
		listViewScroll = (ListView) findViewById(R.id.listView1);
		listScroll = getList();
		ptr = (PullToRefreshView) findViewById(R.id.ptr);
		scrollView = (ScrollView) findViewById(R.id.com_scrollview);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		viewPager = (ViewPager) findViewById(R.id.vp_detail_topimg);
		// 我的关注
		ll_my_attention = (LinearLayout) findViewById(R.id.ll_my_attention);
		// 兴趣社区
		ll_community = (LinearLayout) findViewById(R.id.ll_attention_coommunity);
		// tips
		tv_community_tips = (TextView) findViewById(R.id.tv_community_tips);
		// tips
		ll_more_community = (LinearLayout) findViewById(R.id.ll_more_community);
		// 我的关注加载更多
		ll_more = (LinearLayout) findViewById(R.id.ll_load_more);
		// 未登陆情况
		rl_community = (RelativeLayout) findViewById(R.id.rl_my_attention_tips);
		// ListView脚部更多图片
		iv_more_img = (ImageView) findViewById(R.id.iv_more_img);
		// 图片轮播ImageView 更多图片
		iv_more_imageview = (ImageView) findViewById(R.id.iv_more_imageview);

		// 图片轮播
		rl_viewpage = (RelativeLayout) findViewById(R.id.rl_viewpager);
		// The carousel stays hidden until setViewpageShow receives a non-empty picture list.
		rl_viewpage.setVisibility(View.GONE);

		// 图片轮播下方的点
		ll_detail_points = (LinearLayout) findViewById(R.id.ll_detail_points);
		detail_redPoint = (View) findViewById(R.id.detail_redPoint);

		rl_community.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		ll_more_community.setOnClickListener(this);

		// Content and both "more" bars start hidden; the handler shows the content after its first
		// message.
		ll_content.setVisibility(View.GONE);
		ll_more.setVisibility(View.GONE);
		ll_more_community.setVisibility(View.GONE);
		initMoreTitle(ismore);
		// With no login token, the "my attention" tips row is shown so the user can go and pick
		// communities.
		if (TextUtils.isEmpty(App.getInstance().getToken())) {
			rl_community.setVisibility(View.VISIBLE);
		}
		ptr.setPullToRefreshEnabled(true);
		// Pull-down and load-more both just reload both lists from page 1, so there is no real
		// paging here.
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
		width = App.getInstance().windowWidth;
		// 设置imageView的高度
		params = new RelativeLayout.LayoutParams(width, width / 2);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.build();// 构建完成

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

		ll_moveing_speak = (LinearLayout) findViewById(R.id.ll_moveing_speak);
		et_speak_moveing = (EditText) findViewById(R.id.et_speak_moveing);
		tv_send_speak = (TextView) findViewById(R.id.tv_send_speak);
		iv_close_community = (ImageView) findViewById(R.id.iv_close_community);

		et_speak_moveing.setOnClickListener(this);
		tv_send_speak.setOnClickListener(this);
		iv_close_community.setOnClickListener(this);

	}

	private RelativeLayout layout_more_hometown;

	// 加载更多
	private void initMoreTitle(boolean ismore) {
		// Both arrows (list footer and carousel "more") are switched together from one flag: up
		// when expanded, down when collapsed.
		if (ismore) {
			iv_more_img.setBackgroundResource(R.drawable.up_more);
			iv_more_imageview.setBackgroundResource(R.drawable.up_more);
		} else {
			iv_more_img.setBackgroundResource(R.drawable.down_more);
			iv_more_imageview.setBackgroundResource(R.drawable.down_more);
		}
	}

	/**
	 * Builds the ten strings "0" to "9".
	 */
	public List<String> getList() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			list.add(String.valueOf(i));
		}
		return list;
	}

	/** 刷新数据 */
	private void onFresh() {
		// Collapses the lists first, so that the rows rebuilt on reply match the down arrow. Both
		// requests use myAttentionPageSize as their count.
		ismore = false;
		initMoreTitle(ismore);
		HomeModule.getInstance().getMyAttention(new ResultHandler(MY_ATTENTION), page,
				myAttentionPageSize);
		// 感兴趣的社区
		HomeModule.getInstance().getCommunityList(new ResultHandler(INTEREST_COMMUNITY), page,
				myAttentionPageSize);

	}

	@Override
	protected void initData() {
		// Only the carousel is requested here; the lists are loaded by onResume through onFresh.
		getScrollPicData();
	}

	private void getScrollPicData() {
		// Emptied so that ScrollTask sees size 0 and skips until the new pictures are parsed.
		imageViews.clear();
		HomeModule.getInstance().getPagePics(new ResultHandler(PAGEPICS));
	}

	/**
	 * Empty or null input hides the carousel; otherwise it rebuilds the images and dots, then
	 * attaches a fresh adapter and page listener.
	 */
	private void setViewpageShow(List<CommnunityPageImageBean> list) {
		if (list == null || list.size() == 0) {
			rl_viewpage.setVisibility(View.GONE);
		} else {
			rl_viewpage.setVisibility(View.VISIBLE);
			if (list.size() > 0) detail_redPoint.setVisibility(View.VISIBLE);
			initImgData(list);
			viewPager.setAdapter(new MyAdapter());
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
		}
	}

	/**
	 * Builds one ImageView per picture into images, plus one matching gray dot. The adapter pages
	 * through images, while taps read the bean at the same index in imageViews.
	 */
	private void initImgData(List<CommnunityPageImageBean> list) {
		ll_detail_points.removeAllViews();
		images = new ArrayList<ImageView>();
		for (int i = 0; i < list.size(); i++) {
			String picPath = list.get(i).getPicUrl();
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(params);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(
					NetworkConstants.IMG_BASE_PATH + picPath,
					imageView,
					ImageLoaderUtils.createRGBOptions(R.drawable.onloading_img));
			images.add(imageView);
			View view = new View(getContext());
			view.setBackgroundResource(R.drawable.gray_point);
			// Each dot is 5dp square with a 5dp left gap except the first, so dot centres sit 10dp
			// apart; MyPageChangeListener relies on that 10dp step.
			int px = CommonUtils.dp2px(getActivity(), 5);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
			if (i != 0) {
				params.leftMargin = px;
			}
			view.setLayoutParams(params);
			ll_detail_points.addView(view);
		}

	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		// Dispatches each network reply by the request tag it was sent with. List replies are
		// stored and then drawn by the handler.
		switch (netNum) {
		case MY_ATTENTION:
			myAttentionList = (List<CommunityBean>) obj;
			// Literal 0 equals MY_ATTENTION, which the handler switches on.
			handler.sendEmptyMessage(0);
			break;
		case INTEREST_COMMUNITY:
			attentionList = (List<CommunityBean>) obj;
			handler.sendEmptyMessage(1);
			break;
		case ATTENTION_COMMUNITY:
			String result = (String) obj;
			// The reply code "10000" is the only value treated as success here.
			if ("10000".equals(result)) {
				Toast.makeText(context, "订阅成功", Toast.LENGTH_SHORT).show();

				// The new community goes to the top of the subscribed list, both as a row (view
				// index 0) and in myAttentionList, so view order and list order keep matching.
				addMyAttentionItem(communityBean, 0);
				myAttentionList.add(0, communityBean);
				if (myAttentionList.size() != 0) {
					rl_community.setVisibility(View.GONE);
				}
				handler.sendEmptyMessage(ADD_COMMUNITY);
				// Removes the subscribed community's row from the suggestions by matching the view
				// id (the parsed bean id) against click_position.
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

		case PAGEPICS:
			// The reply is a JSONObject whose "cfList" string is parsed by Gson into the picture
			// beans; ScrollTask and the tap handler read the result.
			imageViews = hongbao.app.util.GSONUtils.parseJson(new com.google.gson.reflect.TypeToken<List<CommnunityPageImageBean>>() {}.getType(), ((org.json.JSONObject) obj).optString("cfList"));
			setViewpageShow(imageViews);

			break;
		case CANCEL_ATTENTION_COMMUNITY:
			String code = obj.toString();
			if ("10000".equals(code)) {
				Toast.makeText(context, "取消订阅成功", Toast.LENGTH_SHORT).show();
				// After a cancel succeeds, both lists are fully reloaded rather than patched in
				// place.
				onFresh();
			}

			break;
		default:
			break;
		}

	}

	private List<CommunityBean> myAttentionList = new ArrayList<CommunityBean>();
	private List<CommunityBean> attentionList = new ArrayList<CommunityBean>();

	@Override
	protected void faieldHandle(Object obj, int netNum) {

		// Closes any progress dialog before the base class handles the failure.
		ProgressDialogUtil.dismiss(getActivity());
		super.faieldHandle(obj, netNum);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads both lists each time the fragment returns to the front, e.g. after subscribing
		// elsewhere.
		onFresh();
	}

	/**
	 * Runs view updates on the thread that created it. ScrollTask runs on an executor thread and
	 * only posts messages here. Most cases end by finishing the refresh and load-more spinners and
	 * showing the content.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MY_ATTENTION:
				ll_my_attention.removeAllViews();
				if (myAttentionList.size() == 0) {
					rl_community.setVisibility(View.VISIBLE);
					break;
				}
				rl_community.setVisibility(View.GONE);
				int listsize = 0;
				// Example: 8 subscriptions, so 8 < 6 is false; 5 rows are drawn and the "more" bar
				// is shown. With exactly 5, all 5 are drawn and the bar is hidden.
				if (myAttentionList.size() < (defaultsize + 1)) {
					listsize = myAttentionList.size();
					ll_more.setVisibility(View.GONE);
					ismore = false;
				} else {
					listsize = defaultsize;
					ll_more.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < listsize; i++) {
					CommunityBean bean = myAttentionList.get(i);
					addMyAttentionItem(bean, i);
				}

				break;
			case INTEREST_COMMUNITY:
				ProgressDialogUtil.dismiss(getActivity());
				ll_community.removeAllViews();
				if (attentionList.size() == 0) {
					tv_community_tips.setVisibility(View.VISIBLE);
					// This uses return, not break, so the spinner-complete calls and the content
					// reveal at the end of handleMessage are skipped for an empty suggestion list.
					return;
				}
				tv_community_tips.setVisibility(View.GONE);
				int csize = 0;
				if (attentionList.size() < (defaultsize + 1)) {
					csize = attentionList.size();
					ll_more_community.setVisibility(View.GONE);
					ismore = false;
				} else {
					csize = defaultsize;
					ll_more_community.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < csize; i++) {
					CommunityBean bean = attentionList.get(i);
					addCommunityItem(bean, i);
				}

				break;
			// Expanding appends rows defaultsize..end at their own indices after the first five.
			// Collapsing removes every child past the fifth, e.g. 8 children gives removeViews(5,
			// 3).
			case LOAD_MORE_COMMUNITY:
				initMoreTitle(ismore);
				int listsizec = 0;
				if (ismore) {
					listsizec = attentionList.size();
					for (int i = defaultsize; i < listsizec; i++) {
						CommunityBean bean = attentionList.get(i);
						addCommunityItem(bean, i);
					}
				} else {// 收起
					listsizec = defaultsize;
					ll_community.removeViews(listsizec, ll_community.getChildCount() - listsizec);
				}
				break;
			// Same expand and collapse as LOAD_MORE_COMMUNITY, applied to the subscribed list.
			case LOAD_MORE:
				initMoreTitle(ismore);
				int listsizes = 0;
				if (ismore) {
					listsizes = myAttentionList.size();
					for (int i = defaultsize; i < listsizes; i++) {
						CommunityBean bean = myAttentionList.get(i);
						addMyAttentionItem(bean, i);
					}
				} else {// 收起
					listsizes = defaultsize;
					ll_my_attention.removeViews(listsizes,
							ll_my_attention.getChildCount() - listsizes);
				}
				break;
			// Sent after a subscription inserts a row at the top. While collapsed, rows beyond the
			// fifth are cut, e.g. 6 children lose 1. While expanded, everything stays and only the
			// bar's visibility is updated.
			case ADD_COMMUNITY:
				if (!ismore) {
					if (myAttentionList.size() > defaultsize) {
						ll_more.setVisibility(View.VISIBLE);
						ll_my_attention.removeViews(defaultsize,
								ll_my_attention.getChildCount() - defaultsize);
					} else {
						ll_more.setVisibility(View.GONE);
					}
				} else {
					if (myAttentionList.size() > defaultsize) {
						ll_more.setVisibility(View.VISIBLE);
					} else {
						ll_more.setVisibility(View.GONE);
					}
				}
				break;
			// Carousel step posted by ScrollTask; currentItem was already advanced on the timer
			// thread.
			case 6:
				viewPager.setCurrentItem(currentItem);
				break;

			default:
				break;
			}
			// Reached by every case except the early return for an empty suggestion list.
			ptr.onRefreshComplete();
			ptr.onLoadMoreComplete();
			ll_content.setVisibility(View.VISIBLE);
		}

	};
	/**
	 * View id (the community id) of the row whose button was last tapped.
	 */
	int click_position;

	/**
	 * Inflates one subscribed-community row and inserts it at index id in ll_my_attention. The
	 * "取消" button sends a cancel request (type "2"), and its reply arrives in successHandle as
	 * CANCEL_ATTENTION_COMMUNITY.
	 */
	private void addMyAttentionItem(final CommunityBean bean, int id) {
		View view = LayoutInflater.from(context).inflate(R.layout.community_item, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
		CircleImageView iv_pic = (CircleImageView) view.findViewById(R.id.iv_pic);
		iv_pic.setIsCircle(false);
		iv_pic.setRoundRect(5);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_explain = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_attention = (TextView) view.findViewById(R.id.tv_attention);
		// The bean id must parse as an int, or parseInt throws; the id later lets rows be found by
		// view id.
		view.setId(Integer.parseInt(bean.getId()));
		ImageLoader.getInstance().displayImage(
				NetworkConstants.IMG_BASE_PATH + bean.getPic(),
				iv_pic,
				ImageLoaderUtils.createRGBOptions(R.mipmap.community_default));
		tv_name.setText(bean.getParent_name() + "·" + bean.getName());
		tv_explain.setText(bean.getAttention_num() + "人订阅");
		tv_attention.setText("取消");
		try {
			// The image is forced to 45dp square; any failure here is only printed, so the row is
			// still added.
			iv_pic.getLayoutParams().height = CommonUtils.dp2px(getContext(), 45);
			iv_pic.getLayoutParams().width = CommonUtils.dp2px(getContext(), 45);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_attention.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bean and row id are saved before the request, because the reply handler uses
				// them.
				communityBean = bean;
				click_position = view.getId();
				HomeModule.getInstance().attentionCommunity(new ResultHandler(
						CANCEL_ATTENTION_COMMUNITY), bean.getId(), "2");
			}
		});
		// Tapping the row opens CommunityDetail only while clickable is true; the detail opens
		// with isattention "2".
		if (clickable) {
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommunityDetail.oprate_position = -1;
					Intent intent = new Intent(context, CommunityDetail.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					bundle.putString("isattention", "2");
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}
		// The id argument is the insertion index, so it must not exceed the current child count.
		ll_my_attention.addView(view, id);

	}

	private RelativeLayout layout;
	private Boolean clickable = true;

	/**
	 * Inflates one suggested-community row into ll_community at index id. Both the "走进" button and
	 * the row open a screen for that community, passing the bean, isattention "1" and communityId.
	 */
	private void addCommunityItem(final CommunityBean bean, int id) {
		View view = LayoutInflater.from(context).inflate(R.layout.community_item, null);
		// Stored in a field and overwritten by each new row, but the listener below is attached at
		// once, so each row still gets its own layout.
		layout = (RelativeLayout) view.findViewById(R.id.layout);
		CircleImageView iv_pic = (CircleImageView) view.findViewById(R.id.iv_pic);
		iv_pic.setIsCircle(false);
		iv_pic.setRoundRect(5);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_explain = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_attention = (TextView) view.findViewById(R.id.tv_attention);
		view.setId(Integer.parseInt(bean.getId()));
		ImageLoader.getInstance().displayImage(
				NetworkConstants.IMG_BASE_PATH + bean.getPic(),
				iv_pic,
				ImageLoaderUtils.createRGBOptions(R.mipmap.community_default));
		tv_name.setText(bean.getParent_name() + "·" + bean.getName());
		tv_explain.setText(bean.getAttention_num() + "人订阅");
		tv_attention.setText("走进");
		if (clickable) {
			tv_attention.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommunityDetail.oprate_position = -1;
					// 跳转到社区介绍界面
					Intent intent = new Intent(context, CommunityIntroduceActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					bundle.putString("isattention", "1");
					intent.putExtra("communityId", bean.getId());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommunityDetail.oprate_position = -1;
					Intent intent = new Intent(context, CommunityDetail.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					bundle.putString("isattention", "1");
					intent.putExtra("communityId", bean.getId());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}
		ll_community.addView(view, id);

	}

	/**
	 * Routes taps from the shortcut links, the tips row, both "more" bars and the speak panel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 关注 -> 家乡美事
		case R.id.tv_attention:
			Intent intent = new Intent(context, InterestedCommunityActivity.class);
			intent.putExtra("type", "2");
			context.startActivity(intent);
			break;
		// 齐拼伸展台
		case R.id.tv_today_stretch:
			// This link and tv_play_way open the same web screen with title "规则"; only the webUrl
			// code differs (9 here, 5 there).
			startActivity(new Intent(getActivity(), WebAcivity.class)//
					.putExtra("title", "规则")//
					.putExtra("webUrl", 9));
			break;
		// 美食中国
		case R.id.tv_fine_food:
			Intent intents = new Intent(getContext(), FoodChinaListActivity.class);
			intents.putExtra("areaState", "");
			startActivity(intents);
			break;

		// 干货
		case R.id.tv_play_way:
			startActivity(new Intent(getActivity(), WebAcivity.class)//
					.putExtra("title", "规则")//
					.putExtra("webUrl", 5));
			break;
		// 我在活动
		case R.id.tv_move_ing:
			ll_moveing_speak.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_my_attention_tips:
			Intent intent1 = new Intent(context, InterestedCommunityActivity.class);
			intent1.putExtra("type", "2");
			context.startActivity(intent1);
			break;
		case R.id.ll_load_more:
			// Flips the shared flag; the handler then expands or collapses the subscribed list to
			// match.
			ismore = ismore ? false : true;
			handler.sendEmptyMessage(LOAD_MORE);
			break;
		case R.id.ll_more_community:
			ismore = ismore ? false : true;
			handler.sendEmptyMessage(LOAD_MORE_COMMUNITY);
			break;
		case R.id.layout_more_hometown:
			Intent intent2 = new Intent(context, CommunityDetail.class);
			intent2.putExtra("speake", "1");
			context.startActivity(intent2);
			break;

		case R.id.iv_close_community:
			ll_moveing_speak.setVisibility(View.GONE);
			break;
		// Send and close both just hide the speak panel.
		case R.id.tv_send_speak:
			ll_moveing_speak.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	private ListView messageListView = null;

	public void initMessageView() {

	}

	private ScheduledExecutorService scheduledExecutorService;

	// 轮播图
	@Override
	public void onStart() {
		super.onStart();
		// A new single-thread executor is made on every start, because onStop shuts the previous
		// one down. The first step runs after 1 s, then one every 3 s.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每3s执行  
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
				3,//
				TimeUnit.SECONDS);
	}

	private int currentItem = 0;

	/**
	 * Advances the carousel index on the timer thread and posts message 6, so the page change
	 * itself happens in the handler.
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// 同步监视器  
			// 告诉ViewPager切到下一页  
			// 通过Handler来从新发送  
			synchronized (viewPager) {
				int size = imageViews.size();
				// 图片尚未加载时跳过，避免除零异常终止定时任务
				if (size == 0) {
					// With no pictures loaded the step is skipped; otherwise the modulo below
					// would divide by zero.
					return;
				}
				// Wraps around, e.g. with 3 pictures the index goes 0, 1, 2, 0.
				currentItem = (currentItem + 1) % size;
				handler.sendEmptyMessage(6);
			}

		}
	}

	/**
	 * Serves the prebuilt ImageViews in images; each page is added to the container when shown and
	 * removed when destroyed.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		// 是否有缓存的view和当前view在不在一个object里面。
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 注销已创建了的view(移除不用的，或离当前页面比较远的)
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// 初始化view
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The same ImageView object is reused each time its position is created again, and its
			// click listener is replaced.
			ImageView imageView = images.get(position);// 获取模板数据
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SoutUtil.sout("---点击了" + position);
					// A type "1" picture opens FoodChinaListActivity; any other type opens the web
					// screen with webUrl code 10 and the bean's page URL.
					CommnunityPageImageBean beans = imageViews.get(position);
					if ("1".equals(beans.getType())) {
						Intent intents = new Intent(getContext(), FoodChinaListActivity.class);
						intents.putExtra("areaState", "");
						startActivity(intents);
					} else {
						startActivity(new Intent(getActivity(), WebAcivity.class)//
								.putExtra("title", "")//
								.putExtra("webUrl", 10).putExtra("url", beans.getPageUrl()));
					}
				}
			});
			container.addView(imageView);// 添加到container中.
			return imageView;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the carousel timer; onStart creates a new one.
		scheduledExecutorService.shutdown();
	}

	// 当ViewPager中页面的状态发生改变时调用
	// positionOffset:当前页面偏移的百分比,滑动位置的小数，position:当前页面，及你点击滑动的页面
	private class MyPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Keeps the timer index in step with manual swipes, so auto-scroll continues from the
			// page the user chose.
			currentItem = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			// 对于position :从0开始计算,也就是说默认是第一个位置，那么这里的position实际上说的是左边的item
			// 也就是1,0,（左边的item是position）或者1,1（右边的item才是position）
			// positionOffset: 当前页面滑动的偏移量,0 ~ 0.999之间
			// positionOffsetPixels:偏移的像素位置（需要自己设置），从屏幕边到屏幕边的像素y
			int movX = (int) ((position + positionOffset) * CommonUtils.dp2px(context, 10));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detail_redPoint.getLayoutParams();
			params.leftMargin = movX;
			detail_redPoint.setLayoutParams(params);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

}
