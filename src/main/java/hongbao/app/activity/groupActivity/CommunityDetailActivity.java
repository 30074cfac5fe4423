/*
 * Shows one community's post feed under two tabs, pages it with pull-to-refresh, and runs per-post
 * actions picked from a popup. initView reads the community bean and subscription state from the
 * intent extras. Each network call is tagged with one of the integer codes, and successHandle and
 * faieldHandle branch on that code to update the list. Paging state is pageNum plus the cursor
 * divider_topic_id; onFresh resets both and each reply advances the cursor. The targeted row lives
 * in the static oprate_position, which oprateTopic sets and onResume and the reply branches read;
 * onResume also copies counts left in the public static fields into that row.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.activity.houActivity.FoodChinaListActivity;
import hongbao.app.activity.houActivity.SharesActivity;
import hongbao.app.activity.ingActivity.ChatRoomsActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.adapter.CommunityListAdapter;
import hongbao.app.bean.CommunityBean;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pops.TopicOpratePop;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.SoutUtil;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 新类点详情
 */
public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener, TopicOpratePop.Host {
	private static final String TAG = "CommunityDetail";

	RelativeLayout rl_community_head;
	private CircleImageView iv_head;
	private TextView tv_community_name, tv_detail;
	private LinearLayout ll_lines;
	private ListView listView;
	private PullToRefreshListView ptr;
	
	private TextView tv_attention, tv_enterIn, tv_request;
	private CommunityListAdapter adapter;
	private Context context;
	public CommunityDetailActivity instance;
	RelativeLayout rl_title;
	private View rl_parent;

    private LinearLayout ll_title_left;
	/**
	 * Page index sent with each list request; onFresh resets it to 1, onLoad increments it, and a
	 * failed load-more steps it back.
	 */
	int pageNum = 1;
	/**
	 * Page size sent with every list request.
	 */
	int pageCount = 10;
    private ImageView tv_ing, tv_food;
	/**
	 * Subscriber count parsed from the intent bean in initView; it is the number shown as "N人订阅".
	 */
	int attention_num;
	int blog_num;

	
	CommunityBean bean = new CommunityBean();
	private String communityId;
	private  String isattetion;
	/**
	 * Public static, so it outlives this instance and can be written from other classes; -1 means
	 * no row is targeted. Every branch that indexes adapter.list with it needs a valid row index
	 * at that moment.
	 */
	public static int oprate_position = -1;
	/**
	 * Counts to copy into the targeted row on the next onResume; 0 means nothing to copy, and
	 * onResume clears all three afterwards.
	 */
	public static int Flower_num = 0;
	public static int Comment_num = 0;
	public static int praise_num = 0;
	/**
	 * Request tags: each one is wrapped in a ResultHandler for a single call, and successHandle
	 * and faieldHandle switch on the same value to decide how to apply the reply.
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
	public static final int CLOSENUM = 11;
	List<CommunityDetailsBean> community_list = new ArrayList<CommunityDetailsBean>();
	CommunityDetailsBean comBeans = new CommunityDetailsBean();
	/**
	 * Id of the post picked in oprateTopic, kept as text; while it is empty the guarded confirm
	 * dialogs send nothing.
	 */
	private String TopicId = "";
	LinearLayout tv_left, ll_right, ll_fatie;
	RadioGroup mRadioGroup;
	RadioButton btn_hometown, btn_game;
	GroupHometownFragment hometownFragment;
	PlayGamesFragment playGamesFragment;
    /**
     * Static, so the chosen tab (1 for 推荐, 2 for 全部) outlives this activity and is selected again
     * by setCurrentPressIcon the next time the screen opens in the same process.
     */
    private static int pageCard = 1;
	/**
	 * Paging cursor: the id of the last post received, sent with each list request; onFresh sets
	 * it to "0".
	 */
	private String divider_topic_id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_detail_ing);
		App.getInstance().pushOneActivity(this);

		initView();
		// initView has already requested page 1 through setCurrentPressIcon, so this call sends
		// another first-page request.
		initData();
	}
	
	/**
	 * Records which post the popup acts on: comBeans keeps the bean for pinning, TopicId its id
	 * for the server calls, and oprate_position the row that the DELETE, ADDLABLE and
	 * PRAISE_OPRATE branches touch.
	 */
	public void oprateTopic(CommunityDetailsBean bean, int type) {
		comBeans = bean;
		TopicId = bean.getId() + "";
		oprate_position = CommunityDetail.oprate_position; // the row the list adapter recorded
		TopicOpratePop oPop = new TopicOpratePop(CommunityDetailActivity.this, rl_parent, bean, type);
		oPop.showAsDropDown();
	}

	/**
	 * Same confirmation as delete() but calls deletePost rather than deleteTopic; both replies
	 * come back tagged DELETE, so the row at oprate_position is removed either way.
	 */
	public void delete2() {
		new DialogCommen(this).setMessage("您确定要删除帖子吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
					@Override
					public void okClick(DialogCommen dialog) {
						// With no post picked TopicId is empty, so confirming only closes the
						// dialog.
						if (TopicId != null && !TopicId.isEmpty()) {
							HomeModule.getInstance().deletePost(new ResultHandler(DELETE),TopicId);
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
							HomeModule.getInstance().deleteTopic(new ResultHandler(DELETE),TopicId);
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
	 * On success the TOTOPIC branch moves comBeans to index 0 of the list locally, without
	 * reloading.
	 */
	public void ToTop() {
		new DialogCommen(this).setMessage("您确定要置顶吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
					@Override
					public void okClick(DialogCommen dialog) {
						if (TopicId != null && !TopicId.isEmpty()) {
							HomeModule.getInstance().TopicToTop(new ResultHandler(TOTOPIC),TopicId);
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
	 * The mute request carries only the post id; a NOSPEAK success shows a message and leaves the
	 * list unchanged.
	 */
	public void noSpeak() {
		new DialogCommen(this).setMessage("您确定要禁言该用户吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
					@Override
					public void okClick(DialogCommen dialog) {
						if (TopicId != null && !TopicId.isEmpty()) {
							HomeModule.getInstance().noSpeak(new ResultHandler(NOSPEAK),TopicId);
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
	 * As with noSpeak, a CLOSENUM success only shows a message; no row is changed.
	 */
	public void closeNum() {
		new DialogCommen(this).setMessage("您确定要对该账号封号吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
					@Override
					public void okClick(DialogCommen dialog) {
						if (TopicId != null && !TopicId.isEmpty()) {
							HomeModule.getInstance().closeNum(new ResultHandler(CLOSENUM),TopicId);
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
	 * Sends the post id together with this community's id from the intent bean; the REPORT reply
	 * only shows a message.
	 */
	public void report() { 
		new DialogCommen(this).setMessage("您确定要举报吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
					@Override
					public void okClick(DialogCommen dialog) {
						HomeModule.getInstance().ReportAttention(new ResultHandler(REPORT),TopicId,communityId);
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * On success the ADDLABLE branch sets the label of the row at oprate_position to "1" and
	 * redraws the list.
	 */
	public void addLable() {
		new DialogCommen(this).setMessage("您确定要加标签吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
					@Override
					public void okClick(DialogCommen dialog) {
						if (TopicId != null && !TopicId.isEmpty()) {
							HomeModule.getInstance().addLable(new ResultHandler(ADDLABLE),TopicId);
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
	 * Binds views and reads the intent: the extras must hold a serializable CommunityBean under
	 * "bean" whose attention_num and blog_num parse as integers, otherwise this throws. It ends by
	 * selecting the saved tab, which issues the first list request.
	 */
	private void initView() {
        tv_ing = (ImageView) findViewById(R.id.tv_ing);
        tv_food = (ImageView)findViewById(R.id.tv_food);
        //跳转到正在热聊
        tv_ing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(CommunityDetailActivity.this, ChatRoomsActivity.class));
            }
        });
        //跳转到吃在中国
        tv_food.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intents = new Intent(CommunityDetailActivity.this, FoodChinaListActivity.class);
                // An empty areaState is passed, the same as the tv_enterin branch in onClick.
                intents.putExtra("areaState","");
                startActivity(intents);
            }
        });
        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        btn_hometown = (RadioButton) findViewById(R.id.btn_hometown);
        btn_game = (RadioButton) findViewById(R.id.btn_happy_games);
        btn_hometown.setText("推荐");
        btn_game.setText("全部");
        // The static hand-off fields may still hold values from an earlier visit, so they are
        // cleared before anything reads them.
        oprate_position = -1;
        Flower_num = 0;
        Comment_num = 0;
        praise_num=0;
        rl_parent = findViewById(R.id.rl_parent);
        context = this;
        instance = this;
        bean = (CommunityBean) getIntent().getExtras().getSerializable("bean");
        isattetion = getIntent().getExtras().getString("isattention");
        communityId = bean.getId();
        attention_num = Integer.parseInt(bean.getAttention_num());
        blog_num = Integer.parseInt(bean.getBlog_num());
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_attention.setOnClickListener(this);
        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left1);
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
        iv_head.setRoundRect(0);
        iv_head.setOnClickListener(this);
        ll_fatie = (LinearLayout) findViewById(R.id.ll_fatie);
        ll_fatie.setOnClickListener(this);

		// Two different back views exist: ll_title_left goes to onClick and closes every tracked
		// activity, while ll_title_left1 (held in the field ll_title_left) only finishes this one.
		tv_left = (LinearLayout) findViewById(R.id.ll_title_left);
		tv_left.setOnClickListener(this);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_right.setOnClickListener(this);
		findViewById(R.id.et_search).setOnClickListener(this);
		ptr = (PullToRefreshListView) findViewById(R.id.lv_listview);
		listView = ptr.getRefreshableView();
		listView.setDivider(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 设置滚动阴影看不到
		// BOTH enables pull-down and pull-up, routed below to onFresh (first page again) and
		// onLoad (next page).
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter gets a handler tagged PRAISE_OPRATE, so any reply delivered through it is
		// processed by that branch of successHandle.
		adapter = new CommunityListAdapter(context, new ResultHandler(PRAISE_OPRATE), "");
		listView.setAdapter(adapter);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			/**
			 * 下拉刷新时会调用
			 */
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onFresh();
			}

			/**
			 * 上拉加载会调用
			 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onLoad();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			/**
			 * 滚动时调用
			 */
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

        // "1" means not subscribed: show 订阅 and hide the post button. "2" means subscribed: show
        // 已订阅 and show the post button unless the user's post flag is "1". Any other value keeps
        // the layout defaults.
        if ("1".equals(isattetion)) {
            tv_attention.setText("订阅");
            tv_attention.setTextColor(getResources().getColor(R.color.black));
            ll_fatie.setVisibility(View.GONE);
        } else if ("2".equals(isattetion)) {
            tv_attention.setText("已订阅");
            tv_attention.setTextColor(getResources().getColor(R.color.black));
            if ("1".equals(App.getInstance().getUserPostFlag())) {
                ll_fatie.setVisibility(View.GONE);
            } else {
                ll_fatie.setVisibility(View.VISIBLE);
            }
        }

        // The bean's picture path is appended to the image base path; the default mipmap goes into
        // the loader options.
        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + bean.getPic(), iv_head, ImageLoaderUtils.createOptions(R.mipmap.community_default_s));
        // Shown as parent name, a middle dot, then the community name, e.g. "A·B".
        tv_community_name.setText(bean.getParent_name() + "·" + bean.getName());
        tv_detail.setText(attention_num + "人订阅");
        // Switching tabs stores the tab in the static pageCard and reloads page 1 for it through
        // setCurrentPressIcon.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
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
        initTopIcon();
        initFragment();
        // Selects whichever tab pageCard already holds, which also triggers onFresh.
        setCurrentPressIcon(pageCard);

        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Clears both tabs, then checks the one for position (1 or 2), gives it the green underline
     * and reloads; any other value does nothing, not even the reset.
     */
    private void setCurrentPressIcon(int position){
        switch (position) {
            case 1:
                initTopIcon();
                btn_hometown.setChecked(true);
                btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_green1));
                onFresh();
                break;
            case 2:
                initTopIcon();
                btn_game.setChecked(true);
                btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_green1));
                onFresh();
                break;
        }
    }

    private void initFragment(){
        hometownFragment = new GroupHometownFragment();
    }

    /**
     * Unchecks both tab buttons and gives both the white underline drawable.
     */
    private void initTopIcon(){
        btn_hometown.setChecked(false);
        btn_game.setChecked(false);
        btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_white1));
        btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_white1));
    }

	@Override
	protected void onResume() {
		super.onResume();
		// 进入后、发帖后刷新
		if (App.getInstance().getLastActivity() == null
				|| (App.getInstance().getLastActivity() == SendMessageActivity.instance && SendMessageActivity.isSended)) {
			SendMessageActivity.isSended = false;
			initData();
		}

		// 帖子详情页删除帖子之后返回更新
		if (oprate_position != -1 && PostDetailActivity.isDelete) {
			adapter.list.remove(oprate_position);
			adapter.notifyDataSetChanged();
			oprate_position = -1;
			PostDetailActivity.isDelete = false;
		}
		// 进入帖子详情页点击赠送之后返回更新
		if (oprate_position != -1 && Flower_num != 0) {
			adapter.list.get(oprate_position).setFlowers_num(Flower_num);
			adapter.notifyDataSetChanged();
			Flower_num = 0;
		}
		if (oprate_position != -1 && Comment_num != 0) {
			adapter.list.get(oprate_position).setReplies_num(Comment_num);
			adapter.notifyDataSetChanged();
			Comment_num = 0;
		}

		if (oprate_position != -1 && praise_num != 0) {
			adapter.list.get(oprate_position).setPraise_num(
					praise_num);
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
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.et_search:
				startActivity(new Intent(this, TopicSearchListActivity.class));
				break;
			
			// Closes every activity App tracks, then this one.
			case R.id.ll_title_left:
				App.getInstance().finishAllActivity();
				finish();
				break;
			
			case R.id.tv_attention:
				// Sends the current subscription state; the ADD_ATTENTION reply flips isattetion
				// and the label.
				HomeModule.getInstance().attentionCommunity(new ResultHandler(ADD_ATTENTION), communityId, isattetion);
				break;
			
			case R.id.ll_fatie:
				Intent intent = new Intent(context, SendMessageActivity.class);
				intent.putExtra("communityId", communityId);
				intent.putExtra("publish_type", "1");
				// Request code 5 is matched in onActivityResult; the reload after posting comes
				// from onResume.
				startActivityForResult(intent, 5);
				break;

			case R.id.rl_community_head:
			case R.id.iv_head:
			case R.id.tv_community_name:
				startActivity(new Intent(this, CommunityIntroduceActivity.class).putExtra("communityId", communityId).putExtra("bean", bean));
				break;

			case R.id.tv_request:
				// An empty token means no login, so the login screen opens instead of
				// SharesActivity.
				if (!TextUtils.isEmpty(App.getInstance().getToken())) {
					startActivity(new Intent(getApplicationContext(), SharesActivity.class));
				} else {
					startActivity(new Intent(getApplicationContext(), LoginActivity.class));
				}

				break;

			case R.id.tv_enterin:
				Intent intents = new Intent(this, FoodChinaListActivity.class);
				intents.putExtra("areaState","");
				startActivity(intents);
				break;
			}
	}

	private void initData() {
		onFresh();
	}

	/**
	 * Resets paging to page 1 with cursor "0" and requests it as GET_LIST, whose reply replaces
	 * the whole list.
	 */
	private void onFresh() {
		pageNum = 1;
		divider_topic_id = "0";
		SoutUtil.sout("----最后一条帖子id="+divider_topic_id);
		list(GET_LIST);
	}

	/**
	 * Asks for the next page with the cursor from the last reply. If it fails, faieldHandle undoes
	 * the increment: pageNum 2 becomes 3, the call fails, it returns to 2, and the next pull asks
	 * for 3 again.
	 */
	private void onLoad() {
		pageNum++;
		list(ADD_MORE_LIST);
	}
	/** The 推荐 tab (pageCard 1) lists community/getrecommend, 全部 community/detail, after the cursor divider_topic_id. */
	private void list(int what) {
		// The what code comes back with the reply, so this one method serves both refresh and
		// load-more.
		if (pageCard == 1) HomeModule.getInstance().getCommunityRecommendList(new ResultHandler(what), pageNum, pageCount, communityId, divider_topic_id);
		else HomeModule.getInstance().getCommunityDetailList(new ResultHandler(what), pageNum, pageCount, communityId, divider_topic_id);
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case GET_LIST:
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			// The reply is cast to a post list; list and community_list refer to the same object
			// here.
			List<CommunityDetailsBean> list = (List<CommunityDetailsBean>) obj;
			community_list = (List<CommunityDetailsBean>) obj;
			adapter.setList(community_list);
			listView.setSelection(0);
			// The cursor becomes the last post's id, e.g. ids 41, 37, 30 give "30"; an empty page
			// leaves the "0" set by onFresh.
			if (list.size() > 0) {
				CommunityDetailsBean beanss = list.get(list.size()-1);
				divider_topic_id = beanss.getId()+"";
			}
			SoutUtil.sout("----最后一条帖子id="+divider_topic_id);
			break;
		
		case ADD_ATTENTION:
			String code = obj.toString();
			// Only the code "10000" counts as success; any other code leaves the state and the
			// label as they were.
			if ("10000".equals(code)) {
				if ("1".equals(isattetion)) {
					isattetion = "2";
					tv_attention.setText("已订阅");
				}else if("2".equals(isattetion)){
					isattetion = "1";
					tv_attention.setText("订阅");
				}
			}
			break;
			
		case ADD_MORE_LIST:
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			List<CommunityDetailsBean> bean = (List<CommunityDetailsBean>) obj;
			if(bean.size() > 0){
				community_list.addAll((Collection<? extends CommunityDetailsBean>) obj);
			}
			adapter.notifyDataSetChanged();
			// An empty page keeps the previous cursor, so the next pull-up sends the same cursor
			// with a higher pageNum.
			if (bean.size() > 0) {
				CommunityDetailsBean beansss = bean.get(bean.size()-1);
				divider_topic_id = beansss.getId()+"";
			}
			SoutUtil.sout("----最后一条帖子id="+divider_topic_id);
			break;
		case PRAISE_OPRATE:
			// The reply is a ';'-separated string whose first field is the new praise count; a
			// reply starting "15;" sets 15 on the row at oprate_position.
			String[] result = obj.toString().split(";");
			adapter.list.get(oprate_position).setPraise_num(
					Integer.parseInt(result[0]));
			adapter.notifyDataSetChanged();
			break;
		case DELETE:
			// Removal is by index, so oprate_position must still point at the post; it is reset to
			// -1 so onResume does not reuse it.
			adapter.list.remove(oprate_position);
			adapter.notifyDataSetChanged();
			oprate_position = -1;
			ProgressDialogUtil.dismiss(this);
			makeText("删除成功");
			break;

		case TOTOPIC:
			ProgressDialogUtil.dismiss(this);
			makeText("置顶成功");
			// remove(Object) finds the stored bean by equals, and reinserting it at index 0 moves
			// the pinned post to the top.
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
		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		// The progress dialog is closed for every failed call; the branches below then end the
		// pull animation.
		ProgressDialogUtil.dismiss(this);
		switch (netNum) {
		case GET_LIST:
			ptr.onRefreshComplete();
			ProgressDialogUtil.dismiss(this);
			break;
		case ADD_MORE_LIST:
			// Undoes onLoad's increment, so a retry requests the same page.
			pageNum -- ;
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			break;
		}
		// The remaining failure handling is left to BaseActivity.
		super.faieldHandle(obj, netNum);
	}

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        // Back is always consumed; only the first ACTION_DOWN (repeat count 0) acts, so a held key
        // or the matching ACTION_UP does not close activities again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                App.getInstance().finishAllActivity();
                finish();
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 5 is the code used when opening SendMessageActivity from ll_fatie; the text is
            // rebuilt from attention_num, which nothing in this screen changes.
            if (requestCode == 5) {
                tv_detail.setText(attention_num + "人订阅");
            }
        }
    }
}
