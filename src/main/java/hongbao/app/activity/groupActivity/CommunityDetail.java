/*
 * Shows a community's post feed in a pull-to-refresh list and runs confirmed actions on a single
 * post. initView reads the launch extras, wires the header, tabs and list, and initData then
 * starts the first refresh. When the speake extra is "1", a fixed feed id is used and there is no
 * community bean. Every network call goes through HomeModule with a ResultHandler that carries one
 * of the request codes below. successHandle and faieldHandle route each response by that code to
 * update the adapter and the paging cursor, while onResume copies a post's changed counts, kept in
 * the static fields, back into its row.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.activity.houActivity.FoodChinaListActivity;
import hongbao.app.activity.houActivity.SharesActivity;
import hongbao.app.activity.ingActivity.ChatRoomsActivity;
import hongbao.app.adapter.CommunityListAdapter;
import hongbao.app.bean.CommunityBean;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pops.TopicOpratePop;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.SoutUtil;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetail extends BaseActivity implements View.OnClickListener, TopicOpratePop.Host {

	private static final String TAG = "CommunityDetail";

	private TextView et_search;
	private PullToRefreshListView ptr;
	private ListView listView;
	private TextView tv_enterIn, tv_request, tv_detail, tv_community_name;
	private RelativeLayout rl_community_head;
	private LinearLayout ll_right;
	private LinearLayout tv_left;

	/**
	 * pageNum is 1-based and onFresh sets it back to 1; pageCount is the page size sent with every
	 * list request.
	 */
	int pageNum = 1;
	int pageCount = 10;
	private CommunityListAdapter adapter;

	/**
	 * Filled from the "bean" extra only when speake isn't "1"; otherwise it stays an empty default
	 * and the header doesn't read it.
	 */
	CommunityBean bean = new CommunityBean();
	List<CommunityDetailsBean> community_list = new ArrayList<CommunityDetailsBean>();
	/**
	 * The post chosen in oprateTopic; TOTOPIC moves this same object to the head of the adapter
	 * list.
	 */
	CommunityDetailsBean comBeans = new CommunityDetailsBean();

	/**
	 * Static and set in onCreate before initView runs, because initView and the adapter both
	 * branch on it.
	 */
	private static String speake;
	RelativeLayout rl_title;
	private ImageView tv_ing, tv_food;
	private CircleImageView iv_head;
	private LinearLayout ll_fatie, ll_community_root, ll_lines, ll_title_left1;
	private String isattetion;
	private RelativeLayout rl_search;
	private TextView tv_attention;
	private View rl_parent;
	public CommunityDetail instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		speake = getIntent().getStringExtra("speake");
		setContentView(R.layout.activity_community_detail);
		App.getInstance().pushOneActivity(this);
		initView();
		initData();
	}

	/**
	 * Row index of the post being worked on, or -1 for none. These four are static so they can be
	 * set from outside this instance. onResume applies and clears them, and initView clears them
	 * for each new instance.
	 */
	public static int oprate_position = -1;
	public static int Flower_num = 0;
	public static int Comment_num = 0;
	public static int praise_num = 0;

	private String communityId;

	/**
	 * Stores the post and its id for the confirmation methods below (delete, ToTop, noSpeak,
	 * closeNum, report, addLable), then drops the popup under rl_parent. None of them changes
	 * oprate_position, so the row index must already be set.
	 */
	public void oprateTopic(final CommunityDetailsBean bean, int type) {
		comBeans = bean;
		TopicId = bean.getId() + "";
		TopicOpratePop oPop = new TopicOpratePop(this, rl_parent, bean, type);
		oPop.showAsDropDown();

	}

	/**
	 * 删除帖子
	 */

	public void delete2() {

		// Same confirmation flow as delete, but it calls deletePost instead of deleteTopic; both
		// answer with DELETE, which removes the row at oprate_position.
		new DialogCommen(this).setMessage("您确定要删除帖子吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {
						// A null or empty id sends no request, yet the dialog still closes.
						if (TopicId != null && !TopicId.isEmpty()) {
							HomeModule.getInstance().deletePost(
									new ResultHandler(DELETE), TopicId);
						}
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}

				}).show();
	}

	public void delete() {
		new DialogCommen(this).setMessage("您确定要删除帖子吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {
						if (TopicId != null && !TopicId.isEmpty()) {
							HomeModule.getInstance().deleteTopic(
									new ResultHandler(DELETE), TopicId);
						}
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}

				}).show();

	}

	/**
	 * 
	 * 帖子置顶
	 */
	public void ToTop() {
		// On success, TOTOPIC moves comBeans to the first row locally instead of reloading the
		// feed.
		new DialogCommen(this).setMessage("您确定要置顶吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {
						if (TopicId != null && !TopicId.isEmpty()) {
							HomeModule.getInstance().TopicToTop(
									new ResultHandler(TOTOPIC), TopicId);
						}
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}

				}).show();
	}

	public void noSpeak() {
		new DialogCommen(this).setMessage("您确定要禁言该用户吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {
						if (TopicId != null && !TopicId.isEmpty()) {
							// The post id, not a user id, is what goes to noSpeak here; closeNum
							// below does the same.
							HomeModule.getInstance().noSpeak(
									new ResultHandler(NOSPEAK), TopicId);
						}
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}

				}).show();
	}

	public void closeNum() {
		new DialogCommen(this).setMessage("您确定要对该账号封号吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {
						if (TopicId != null && !TopicId.isEmpty()) {
							HomeModule.getInstance().closeNum(
									new ResultHandler(CLOSENUM), TopicId);
						}
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}

				}).show();
	}

	public void report() {

		new DialogCommen(this).setMessage("您确定要举报吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {
						// Unlike the other actions this one has no empty check, so TopicId and
						// communityId are sent as they are.
						HomeModule.getInstance().ReportAttention(
								new ResultHandler(REPORT), TopicId, communityId);
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}

				}).show();

	}

	public void addLable() {
		new DialogCommen(this).setMessage("您确定要加标签吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {
						if (TopicId != null && !TopicId.isEmpty()) {
							// On success, ADDLABLE sets label "1" on the row at oprate_position.
							HomeModule.getInstance().addLable(
									new ResultHandler(ADDLABLE), TopicId);
						}
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}

				}).show();
	}

	private void initView() {
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setVisibility(View.GONE);
		ll_community_root = (LinearLayout) findViewById(R.id.ll_community_root);
		ll_community_root.setVisibility(View.VISIBLE);

		mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
		btn_hometown = (RadioButton) findViewById(R.id.btn_hometown);
		btn_game = (RadioButton) findViewById(R.id.btn_happy_games);
		btn_hometown.setText("推荐");
		btn_game.setText("全部");
		// Clears counts left by an earlier instance, since static fields outlive it.
		oprate_position = -1;
		Flower_num = 0;
		Comment_num = 0;
		praise_num = 0;
		rl_parent = findViewById(R.id.rl_parent);

		context = this;
		instance = this;

		// The extras must be read before the branch below, because the non-speake path reads id
		// and counts from bean.
		if (!"1".equals(speake)) {
			bean = (CommunityBean) getIntent().getExtras().getSerializable(
					"bean");
			isattetion = getIntent().getExtras()
					.getString("isattention");
		}

		if ("1".equals(speake)) {
			// The same fixed id that onFresh and onLoad pass in the speake mode.
			communityId = "222222";
			blog_num = 0;
			attention_num = 0;
			et_search = (TextView) findViewById(R.id.et_search);
			et_search.setVisibility(View.GONE);
		} else {
			communityId = bean.getId();
			// parseInt throws NumberFormatException if the bean's count is null or not a whole
			// number.
			blog_num = Integer.parseInt(bean.getBlog_num());
			attention_num = Integer.parseInt(bean.getAttention_num());
			et_search = (TextView) findViewById(R.id.et_search);
			et_search.setVisibility(View.VISIBLE);
			et_search.setOnClickListener(this);
		}

		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		rl_title.setVisibility(View.VISIBLE);
		ll_title_left1 = (LinearLayout) findViewById(R.id.ll_title_left1);
		ll_lines = (LinearLayout) findViewById(R.id.ll_lines);
		rl_community_head = (RelativeLayout) findViewById(R.id.rl_community_head);
		rl_community_head.setOnClickListener(this);
		tv_request = (TextView) findViewById(R.id.tv_request);
		tv_request.setOnClickListener(this);
		tv_enterIn = (TextView) findViewById(R.id.tv_enterin);
		tv_enterIn.setOnClickListener(this);
		tv_community_name = (TextView) findViewById(R.id.tv_community_name);
		tv_community_name.setOnClickListener(this);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		iv_head.setIsCircle(false);
		iv_head.setRoundRect(0f);
		iv_head.setOnClickListener(this);
		ll_fatie = (LinearLayout) findViewById(R.id.ll_fatie);
		ll_fatie.setOnClickListener(this);
		tv_left = (LinearLayout) findViewById(R.id.ll_title_left);
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setOnClickListener(this);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_right.setOnClickListener(this);

		ptr = (PullToRefreshListView) findViewById(R.id.lv_listview);
		listView = ptr.getRefreshableView();
		listView.setDivider(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH turns on pull-down (onFresh) and pull-up (onLoad) in the listener below.
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter's praise requests answer with PRAISE_OPRATE, so they come back through
		// successHandle.
		adapter = new CommunityListAdapter(this, new ResultHandler(PRAISE_OPRATE),speake);
		listView.setAdapter(adapter);
		// 上拉加载更多 下拉刷新
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

							@Override
							public void onPullDownToRefresh(
									PullToRefreshBase<ListView> refreshView) {
								onFresh();

							}

							@Override
							public void onPullUpToRefresh(
									PullToRefreshBase<ListView> refreshView) {
								onLoad();
							}

						});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView,
					int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:

					break;
				case SCROLL_STATE_TOUCH_SCROLL:

					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// In the speake mode isattetion is null, so neither branch runs and ll_fatie keeps its
		// layout visibility.
		if ("1".equals(isattetion)) {// 已关注,不跳编辑页
			ll_fatie.setVisibility(View.GONE);
		} else if ("2".equals(isattetion)) { // 未关注跳编辑页
			if ("1".equals(App.getInstance().getUserPostFlag())) {
				ll_fatie.setVisibility(View.GONE);
			} else {
				ll_fatie.setVisibility(View.VISIBLE);
			}
		}

		if ("1".equals(speake)) {
			tv_community_name.setVisibility(View.GONE);
			tv_detail.setVisibility(View.GONE);
		} else {
			tv_community_name.setText(bean.getParent_name() + "·"
					+ bean.getName());
			tv_detail.setText(attention_num + "人订阅");
		}

		// Each tab sets pageCard, which list() uses to pick the recommend or the full feed.
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						switch (checkedId) {
						case R.id.btn_hometown:
							pageCard = 1;
							setCurrentPressIcon(pageCard);
							break;

						case R.id.btn_happy_games:
							pageCard = 2;
							setCurrentPressIcon(pageCard);
							break;
						}

					}
				});

		// Starts with both tabs unmarked; a tab only gets the green underline when it is picked.
		initTopIcon();
		initFragment();

		// This back arrow closes only this screen, while ll_title_left also finishes every
		// activity App tracks.
		ll_title_left1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tv_ing = (ImageView) findViewById(R.id.tv_ing);
		tv_food = (ImageView) findViewById(R.id.tv_food);
		tv_ing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(CommunityDetail.this,
						ChatRoomsActivity.class));
			}
		});

		tv_food.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intents = new Intent(CommunityDetail.this,
						FoodChinaListActivity.class);
				intents.putExtra("areaState", "");
				startActivity(intents);
			}
		});
	}

	GroupHometownFragment hometownFragment;
	PlayGamesFragment playGamesFragment;

	/**
	 * initTopIcon clears both tabs first, so only the chosen tab shows the green underline. Both
	 * tabs then run the same refresh followed by a load-more once the refresh returns.
	 */
	private void setCurrentPressIcon(int position) {
		switch (position) {

		case 1:// 推荐
			initTopIcon();
			btn_hometown.setChecked(true);
			btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					null,
					getResources().getDrawable(
							R.drawable.btm_green1));
			onFresh();
			loadAfterFresh = true;
			break;
		case 2:// 全部
			initTopIcon();
			btn_game.setChecked(true);
			btn_game.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					null,
					getResources().getDrawable(
							R.drawable.btm_green1));
			onFresh();
			loadAfterFresh = true;
			break;

		}
	}

	private void initFragment() {
		hometownFragment = new GroupHometownFragment();

	}

	private RadioButton btn_hometown, btn_game;
	private Context context;
	private RadioGroup mRadioGroup;

	/**
	 * Unchecks both tabs and gives each the white underline, so the caller can then mark just one.
	 */
	private void initTopIcon() {
		btn_hometown.setChecked(false);
		btn_game.setChecked(false);
		btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				getResources().getDrawable(R.drawable.btm_white1));
		btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				getResources().getDrawable(R.drawable.btm_white1));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// && binds tighter than ||, so this reloads when there is no last activity, or when the
		// last one was SendMessageActivity and it posted.
		if (App.getInstance().getLastActivity() == null ||
				App.getInstance().getLastActivity() == SendMessageActivity.instance
						&& SendMessageActivity.isSended) {
			// Cleared first so that a later resume doesn't reload again for the same post.
			SendMessageActivity.isSended = false;
			initData();
		}

		// A deletion reported by PostDetailActivity wins over any pending flower, comment or praise
		// count; otherwise each changed count goes to the post's row.
		if (oprate_position != -1 && PostDetailActivity.isDelete) {
			// remove(int) drops the row by index; the counts below are skipped because
			// oprate_position is now -1.
			adapter.list.remove(oprate_position);
			adapter.notifyDataSetChanged();
			oprate_position = -1;
			PostDetailActivity.isDelete = false;

		}
		if (oprate_position != -1 && Flower_num != 0) {
			adapter.list.get(oprate_position).setFlowers_num(Flower_num);
			adapter.notifyDataSetChanged();
			Flower_num = 0;
		}
		if (oprate_position != -1 && Comment_num != 0) {
			adapter.list.get(oprate_position).setReplies_num(
					(Comment_num));
			adapter.notifyDataSetChanged();
			Comment_num = 0;
		}
		if (oprate_position != -1 && praise_num != 0) {
			adapter.list.get(oprate_position).setPraise_num(
					(praise_num));
			adapter.notifyDataSetChanged();
			praise_num = 0;
		}
		// All of the post's counts have gone to its row; none is left for another row.
		oprate_position = -1;
		Flower_num = 0;
		Comment_num = 0;
		praise_num = 0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.et_search:
			// This listener is only set when speake isn't "1", so bean here holds the community
			// from the extras.
			startActivity(new Intent(this, TopicSearchListActivity.class)
					.putExtra("communityId", (bean.getId())));
			break;
		case R.id.ll_title_left:
			// Closes every tracked activity and then this one, the same as the back key in
			// dispatchKeyEvent.
			App.getInstance().finishAllActivity();
			finish();
			break;
		case R.id.ll_right:
			startActivity(new Intent(this, AddPopWindowActivity.class));
			break;
		case R.id.tv_attention:
			HomeModule.getInstance().attentionCommunity(
					new ResultHandler(ADD_ATTENTION), communityId, isattetion);
			break;
		case R.id.ll_fatie://发帖
			Intent intent = new Intent(context, SendMessageActivity.class);
			intent.putExtra("communityId", communityId);
			intent.putExtra("publish_type", "1");
			// Request code 5 is the one onActivityResult checks.
			startActivityForResult(intent, 5);
			break;
		case R.id.rl_community_head:
		case R.id.iv_head:
		case R.id.tv_community_name:// 社区详情
			startActivity(new Intent(this, CommunityIntroduceActivity.class).putExtra(
				"communityId", communityId).putExtra("bean", bean));
			break;
		case R.id.tv_request:// 有人邀请
			startActivity(
							new Intent(getApplicationContext(),SharesActivity.class)
					);
			break;
		case R.id.tv_enterin:// 去美食国

			Intent intents = new Intent(this, FoodChinaListActivity.class);
			intents.putExtra("areaState", "");
			startActivity(intents);

			break;
		}
	}

	/**
	 * The first load is just a refresh, so it follows whichever tab pageCard names.
	 */
	private void initData() {
		onFresh();
	}

	int attention_num;
	int blog_num;
	/**
	 * Cursor holding the id of the last loaded post, sent with each list request; "0" means start
	 * from the top.
	 */
	private String divider_topic_id = "";
	private String TopicId="";

	/**
	 * A refresh restarts paging: page 1 with cursor "0". With the speake extra "1" (the square) it
	 * reads square/detail, else the community's posts (list).
	 */
	private void onFresh() {
		pageNum = 1;
		// Set before the request, so an empty first page leaves the cursor at "0".
		divider_topic_id = "0";
		SoutUtil.sout("----最后一条帖子id=" + divider_topic_id);
		if ("1".equals(getIntent().getStringExtra("speake"))) {
			HomeModule.getInstance().getCommunityDetailListMonkey(
					new ResultHandler(GET_LIST_MONKEY), pageNum, pageCount,
					"222222",divider_topic_id);
		} else {
			list(GET_LIST);
		}

	}

	/**
	 * Static, so the chosen tab carries over to later instances of this activity; initView doesn't
	 * reset it. Its starting value 1 selects the recommend feed.
	 */
	private static int pageCard = 1;
	/**
	 * Set by a tab switch so successHandle chains one load-more after the refresh, then clears it;
	 * a failed refresh clears it too.
	 */
	private boolean loadAfterFresh = false;

	/**
	 * Pull-up load. In the speake mode pageNum stays put and only divider_topic_id moves the feed
	 * on; otherwise both move on.
	 */
	private void onLoad() {
		if ("1".equals(getIntent().getStringExtra("speake"))) {
			HomeModule.getInstance().getCommunityDetailListMonkey(
					new ResultHandler(ADD_MORE_LIST_MONKEY), pageNum,
					pageCount, "222222",divider_topic_id);
		} else {
			// Raised before the request; faieldHandle lowers it again if ADD_MORE_LIST fails.
			pageNum++;
			list(ADD_MORE_LIST);
		}

	}

	/** The 推荐 tab (pageCard 1) lists community/getrecommend, 全部 community/detail, after the cursor divider_topic_id. */
	private void list(int what) {
		if (pageCard == 1) HomeModule.getInstance().getCommunityRecommendList(new ResultHandler(what), pageNum, pageCount, communityId, divider_topic_id);
		else HomeModule.getInstance().getCommunityDetailList(new ResultHandler(what), pageNum, pageCount, communityId, divider_topic_id);
	}

	/**
	 * Request codes passed to ResultHandler and given back as netNum in successHandle and
	 * faieldHandle; each must be unique.
	 */
	public static final int GET_LIST = 1;
	public static final int ADD_ATTENTION = 2;
	public static final int ADD_MORE_LIST = 3;
	public static final int PRAISE_OPRATE = 4;
	public static final int TOPIC = 5;
	public static final int DELETE = 6;
	public static final int TOTOPIC = 7;
	public static final int ADDLABLE = 8;
	public static final int REPORT = 9;
	public static final int NOSPEAK = 10;
	public static final int GET_LIST_MONKEY = 12;
	public static final int ADD_MORE_LIST_MONKEY = 13;
	public static final int CLOSENUM = 11;

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case GET_LIST:
		case GET_LIST_MONKEY:
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			List<CommunityDetailsBean> list1 = (List<CommunityDetailsBean>) obj;
			// The adapter gets the response list itself, and ADD_MORE_LIST later appends to that
			// same object.
			community_list = (List<CommunityDetailsBean>) obj;
			adapter.setList(community_list);
			// Jumps back to the top, since the rows were replaced.
			listView.setSelection(0);
			// The cursor becomes the id of the last row, so a refresh that returns posts 41 down
			// to 32 gives "32" for the next load.
			if (list1.size() > 0) {
				CommunityDetailsBean beanss = list1.get(list1.size() - 1);
				divider_topic_id = beanss.getId() + "";
			}
			SoutUtil.sout("----最后一条帖子id=" + divider_topic_id);
			// Cleared before onLoad so the chained load-more can't trigger yet another one.
			if (loadAfterFresh) {
				loadAfterFresh = false;
				onLoad();
			}
			break;

		case ADD_MORE_LIST:
		case ADD_MORE_LIST_MONKEY:
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			List<CommunityDetailsBean> bean = (List<CommunityDetailsBean>) obj;
			// An empty page adds nothing and leaves the cursor where it was, so the next pull-up
			// asks for the same position again.
			if (bean.size() > 0)
				community_list.addAll((List<CommunityDetailsBean>) obj);
			adapter.notifyDataSetChanged();
			if (bean.size() > 0) {
				CommunityDetailsBean beansss = bean.get(bean.size() - 1);
				divider_topic_id = beansss.getId() + "";
			}
			SoutUtil.sout("----最后一条帖子id=" + divider_topic_id);
			break;
		case PRAISE_OPRATE:
			// Only the first field, split on ";", is used: for "12;1" the row's praise count
			// becomes 12.
			String[] result = obj.toString().split(";"); // 点赞成功后返回的点赞数

			adapter.list.get(oprate_position).setPraise_num(
					Integer.parseInt(result[0]));
			adapter.notifyDataSetChanged();
			break;
		case DELETE:
			// Removes the row by index, then resets oprate_position so onResume doesn't apply
			// counts to the row that moved into this slot.
			adapter.list.remove(oprate_position);
			adapter.notifyDataSetChanged();
			oprate_position = -1;
			ProgressDialogUtil.dismiss(this);
			makeText("删除成功");
			break;
		case TOTOPIC:
			ProgressDialogUtil.dismiss(this);
			makeText("置顶成功");
			// remove(Object) finds comBeans with equals, then add(0, ...) puts it at the top, so
			// the list keeps the same size.
			adapter.list.remove(comBeans);
			adapter.list.add(0, comBeans);
			adapter.notifyDataSetChanged();
			break;
		case ADDLABLE:
			ProgressDialogUtil.dismiss(this);
			makeText("加精成功");
			adapter.list.get(oprate_position).setLabel("1");
			adapter.notifyDataSetChanged();
			break;
		case REPORT:
			ProgressDialogUtil.dismiss(this);
			makeText("举报成功");
			break;
		case NOSPEAK:
			ProgressDialogUtil.dismiss(this);
			makeText("禁言成功");
			break;
		case CLOSENUM:
			ProgressDialogUtil.dismiss(this);
			makeText("封号成功");
			break;

		}

	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		// Every failure closes the progress dialog first; each case then ends the pull animation
		// so the list doesn't stay in the refreshing state.
		ProgressDialogUtil.dismiss(this);
		switch (netNum) {
		case GET_LIST:
		case GET_LIST_MONKEY:
			// A failed refresh must not trigger the chained load-more.
			loadAfterFresh = false;
			ptr.onRefreshComplete();
			ProgressDialogUtil.dismiss(this);
			break;
		case ADD_MORE_LIST_MONKEY:
			ptr.onRefreshComplete();
			break;
		case ADD_MORE_LIST:
			// Only ADD_MORE_LIST gives back the page number. The _MONKEY codes only complete the
			// refresh before the superclass handling.
			pageNum--;
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			break;
		}
		super.faieldHandle(obj, netNum);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back-key event is consumed, so super never sees one. Only the first ACTION_DOWN,
		// with repeat count 0, closes the screens, so a held key doesn't call finish again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				App.getInstance().finishAllActivity();
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from request 5 (the new-post screen) is handled; it writes the subscriber
		// text again from the unchanged attention_num.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 5:
				tv_detail.setText(attention_num + "人订阅");
				break;
			}
			break;

		}
	}

}
