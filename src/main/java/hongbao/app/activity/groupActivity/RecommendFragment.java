/*
 * Shows one community's post feed: a header with the community's picture, name and subscriber
 * count, then a pull-to-refresh list. The community comes from the Serializable "bean" extra on
 * the host activity's intent. Two radio tabs set pageCard, which picks the recommend or the full
 * list request; the second tab also places chatRoomsFragment over the list. Every request goes
 * through HomeModule with a ResultHandler carrying one of the code constants, and successHandle
 * and faieldHandle branch on those same codes. Post actions start in oprateTopic, which stores the
 * chosen post before TopicOpratePop calls back delete, ToTop, addLable or report; onResume applies
 * counts other screens leave in the static fields.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.activity.houActivity.FoodChinaListActivity;
import hongbao.app.activity.houActivity.SharesActivity;
import hongbao.app.activity.ingActivity.ChatRoomsFragment;
import hongbao.app.adapter.FragmentRecommendCommunityListAdapter;
import hongbao.app.bean.CommunityBean;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pops.CommunityAddPopWindow;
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

public class RecommendFragment extends BaseFragment implements View.OnClickListener, TopicOpratePop.Host {
    private static final String TAG = "CommunityDetail";
    /**
     * Request codes given to each ResultHandler; successHandle and faieldHandle switch on them to
     * know which reply arrived.
     */
    public final static int GET_LIST = 1;
    public final static int ADD_ATTENTION = 2;
    public final static int ADD_MORE_LIST = 3;
    public final static int PRAISE_OPRATE = 4;
    public final static int TOPIC = 5;
    public final static int DELETE = 6;
    public final static int TOTOPIC = 7;
    public final static int ADDLABLE = 8;
    public final static int REPORT = 9;//举报

    /**
     * Public static, so a value written while another screen is open is still here when this
     * fragment resumes; -1 means no row is pending and 0 means no new count. Both initView and
     * onResume reset them.
     */
    public static int oprate_position = -1;
    public static int Flower_num = 0;
    public static int Comment_num = 0;
    public static int praise_num = 0;
    private View rl_parent;
    private PullToRefreshListView ptr;

    public RecommendFragment instance;
    private ListView listView;
    private FragmentRecommendCommunityListAdapter adapter;
    private TextView tv_attention;//关注

    LinearLayout tv_left;
    LinearLayout ll_right;
    private LinearLayout ll_title_left1, ll_lines;

    private String communityId;
    private CircleImageView iv_head;
    private TextView tv_community_name, tv_enterIn, tv_request, tv_detail;
    private RelativeLayout rl_community_head, rl_title;
    /**
     * pageNum counts from 1 and rises by one per pull-up; pageCount is the page size sent with
     * every list request.
     */
    int pageNum = 1;
    int pageCount = 10;
    int attention_num, blog_num;
    LinearLayout ll_fatie;

    CommunityBean bean = new CommunityBean();
    List<CommunityDetailsBean> community_list = new ArrayList<>();
    CommunityDetailsBean comBeans = new CommunityDetailsBean();
    private String TopicId = "";
    /**
     * divider_topic_id is the paging cursor: "0" on refresh, then the id of the last post
     * received. isattetion is the "isattention" extra, which sets the post button and is sent with
     * the attention request.
     */
    private String divider_topic_id = "", isattetion;
    private Context context;

    RadioButton btn_hometown, btn_game;
    RadioGroup mRadioGroup;
    private List<Fragment> mFragmentLists = new ArrayList<Fragment>();
    RecommendFragment hometownFragment, friendsFragment;
    ChatRoomsFragment chatRoomsFragment;
    PlayGamesFragment playGamesFragment;
    /**
     * Static, so the chosen tab outlives this instance; initView ends with
     * setCurrentPressIcon(pageCard), and a recreated fragment reopens on the last tab.
     */
    private static int pageCard = 1;


    @Override
    public int getLayoutId() {
        return R.layout.recommend_fragment;
    }

    @Override
    protected void initView(View root) {
        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        btn_hometown = (RadioButton) findViewById(R.id.btn_hometown);
        btn_game = (RadioButton) findViewById(R.id.btn_happy_games);
        btn_hometown.setText("推荐");
        btn_game.setText("全部");
        oprate_position = -1;
        Flower_num = 0;
        Comment_num = 0;
        praise_num = 0;
        rl_parent = findViewById(R.id.rl_parent);
        context = getActivity();
        instance = this;
        // Requires the host intent to carry extras with a "bean" entry; the two parseInt calls
        // throw NumberFormatException if the counts are not plain integers.
        bean = (CommunityBean) getActivity().getIntent().getExtras().getSerializable("bean");
        isattetion = getActivity().getIntent().getExtras().getString("isattention");
        communityId = bean.getId();
        attention_num = Integer.parseInt(bean.getAttention_num());
        blog_num = Integer.parseInt(bean.getBlog_num());

        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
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
        iv_head.setRoundRect(0);
        iv_head.setOnClickListener(this);
        ll_fatie = (LinearLayout) findViewById(R.id.ll_fatie);
        ll_fatie.setOnClickListener(this);
        tv_left = (LinearLayout) findViewById(R.id.ll_title_left);
        tv_left.setOnClickListener(this);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);

        ptr = (PullToRefreshListView) findViewById(R.id.lv_listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // BOTH enables pull-down, which reloads page one, and pull-up, which fetches the next
        // page.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        // Rows send their praise requests with this handler, so those replies reach successHandle
        // as PRAISE_OPRATE.
        adapter = new FragmentRecommendCommunityListAdapter(context, new ResultHandler(PRAISE_OPRATE));
        listView.setAdapter(adapter);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down expands the community header and full title; pulling up or a fling
                // collapses them to the compact left title.
                rl_community_head.setVisibility(View.VISIBLE);
                rl_title.setVisibility(View.VISIBLE);
                ll_lines.setVisibility(View.VISIBLE);
                ll_title_left1.setVisibility(View.GONE);
                onFresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                rl_community_head.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                ll_lines.setVisibility(View.GONE);
                ll_title_left1.setVisibility(View.VISIBLE);
                onLoad();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a fling collapses the header; touch scrolling and idle leave it as it is,
                // and only a pull-down expands it again.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        rl_community_head.setVisibility(View.GONE);
                        rl_title.setVisibility(View.GONE);
                        ll_lines.setVisibility(View.GONE);
                        ll_title_left1.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });

        // "1" hides the post button; "2" shows it unless the user's post flag is "1"; any other
        // value keeps the layout's own visibility.
        if ("1".equals(isattetion)) {
            ll_fatie.setVisibility(View.GONE);
        } else if ("2".equals(isattetion)) {
            if ("1".equals(App.getInstance().getUserPostFlag())) {
                ll_fatie.setVisibility(View.GONE);
            } else {
                ll_fatie.setVisibility(View.VISIBLE);
            }
        }


        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + bean.getPic(), iv_head, ImageLoaderUtils.createOptions(R.mipmap.community_default_s));
        // Shows parent and community name joined by a middle dot, and the subscriber count with
        // 人订阅, e.g. 120 gives "120人订阅".
        tv_community_name.setText(bean.getParent_name() + "·" + bean.getName());
        tv_detail.setText(attention_num + "人订阅");
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only stores the tab and updates the tab views; the list itself uses the new
                // pageCard on the next onFresh or onLoad.
                switch (checkedId) {
                    case R.id.btn_hometown:
                        pageCard = 1;
                        setCurrentPressIcon(1);
                        break;
                    case R.id.btn_happy_games:
                        pageCard = 2;
                        setCurrentPressIcon(2);
                        break;
                }
            }
        });
        // Must run before setCurrentPressIcon below, which reads chatRoomsFragment and expects
        // both tabs reset.
        initTopIcon();
        initFragment();
        ll_title_left1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setCurrentPressIcon(pageCard);
    }

    @Override
    protected void initData() {
        // First load; the same method reloads page one when onResume sees a fresh post.
        onFresh();
    }

    /**
     * Keeps the chosen post in comBeans and its id in TopicId so the popup's later Host callbacks
     * act on it. TOTOPIC's reply moves comBeans, while DELETE, ADDLABLE and PRAISE_OPRATE replies
     * use oprate_position.
     */
    public void oprateTopic(CommunityDetailsBean bean, int type) {
        comBeans = bean;
        TopicId = "" + bean.getId();
        TopicOpratePop oPop = new TopicOpratePop(getContext(), rl_parent, bean, type);
        oPop.host = this;
        oPop.showAsDropDown();
    }

    /**
     * Same flow as delete, but calls deletePost; both replies come back as DELETE. With an empty
     * TopicId no request is sent and the dialog just closes.
     */
    public void delete2() {
        new DialogCommen(getContext()).setMessage("您确定要删除帖子吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialogCommen) {
                if (TopicId != null && !TopicId.isEmpty()) {
                    HomeModule.getInstance().deletePost(new ResultHandler(DELETE), TopicId);
                }
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    public void delete() {
        new DialogCommen(getActivity()).setMessage("您确定要删除帖子吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialogCommen) {
                if (TopicId != null && !TopicId.isEmpty()) {
                    HomeModule.getInstance().deleteTopic(new ResultHandler(DELETE), TopicId);
                }
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    /**
     * Asks before pinning; on success the TOTOPIC branch moves the post to the top of the list.
     */
    public void ToTop() {
        new DialogCommen(getActivity()).setMessage("您确定要置顶吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialogCommen) {
                if (TopicId != null && !TopicId.isEmpty()) {
                    HomeModule.getInstance().TopicToTop(new ResultHandler(TOTOPIC), TopicId);
                }
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    /**
     * Unlike the other actions, sends the request without checking TopicId, and adds communityId.
     */
    public void report() {
        new DialogCommen(getActivity()).setMessage("您确定要举报吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialogCommen) {
                HomeModule.getInstance().ReportAttention(new ResultHandler(REPORT), TopicId,communityId);
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }


    /**
     * On success the ADDLABLE branch sets the row's label to "1" and shows 加精成功.
     */
    public void addLable() {
        new DialogCommen(getActivity()).setMessage("您确定要加标签吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialogCommen) {
                if (TopicId != null && !TopicId.isEmpty()) {
                    HomeModule.getInstance().addLable(new ResultHandler(ADDLABLE), TopicId);
                }

                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    /**
     * 1 shows this fragment's own list and 2 shows chatRoomsFragment. Any other value changes nothing.
     */
    private void setCurrentPressIcon(int position) {
        switch (position) {
            case 1:
                initTopIcon();
                btn_hometown.setChecked(true);
                btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, getResources().getDrawable(R.drawable.btm_green1));
                // Takes chatRoomsFragment out of ll_parent, so this fragment's own list shows.
                if (chatRoomsFragment.isAdded()) {
                    getFragmentManager().beginTransaction().remove(chatRoomsFragment).commit();
                }
                break;
            case 2:
                initTopIcon();
                btn_game.setChecked(true);
                btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, getResources().getDrawable(R.drawable.btm_green1));
                // Replaces whatever ll_parent holds with chatRoomsFragment; case 1 removes it
                // again.
                getFragmentManager().beginTransaction().replace(R.id.ll_parent, chatRoomsFragment).commit();
                break;
        }
    }

    //加载主要页面的碎片数据
    private void initFragment() {
        // Fresh instances on every initView, so the chat room fragment never carries state across
        // recreations of this one.
        friendsFragment = new RecommendFragment();
        chatRoomsFragment = new ChatRoomsFragment();
    }


    //初始化顶部导航图标---都变白
    private void initTopIcon() {
        // Clears both tabs to white so the case that follows leaves exactly one underlined green.
        btn_hometown.setChecked(false);
        btn_game.setChecked(false);
        btn_hometown.setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, getResources().getDrawable(R.drawable.btm_white1));
        btn_game.setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, getResources().getDrawable(R.drawable.btm_white1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // && binds tighter than ||: reload when there is no last activity, or when it was
        // SendMessageActivity and a post was sent. Clearing isSended makes one post cause only one
        // reload.
        if (App.getInstance().getLastActivity() == null || App.getInstance().getLastActivity() == SendMessageActivity.instance && SendMessageActivity.isSended) {
            SendMessageActivity.isSended = false;
            initData();
        }
        // A deletion wins; otherwise each changed count goes to the post's row.
        if (oprate_position != -1 && PostDetailActivity.isDelete) {
            // Removes by index, so later rows move up; clearing oprate_position right after stops
            // the count updates below from landing on the next row.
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
            adapter.list.get(oprate_position).setReplies_num(Comment_num);
            adapter.notifyDataSetChanged();
            Comment_num = 0;
        }
        if (oprate_position != -1 && praise_num != 0) {
            adapter.list.get(oprate_position).setPraise_num(praise_num);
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
                startActivity(new Intent(context, TopicSearchListActivity.class));
                break;

            case R.id.ll_title_left:
                // The back area closes every activity App tracks, not just this screen.
                App.getInstance().finishAllActivity();
                break;
            case R.id.ll_right:
                CommunityAddPopWindow addPopWindow = new CommunityAddPopWindow(getActivity());
                addPopWindow.showPopupWindow(ll_right);
                break;
            case R.id.tv_attention:
                HomeModule.getInstance().attentionCommunity(new ResultHandler(ADD_ATTENTION), communityId, isattetion);
                break;
            case R.id.ll_fatie:
                Intent intent = new Intent(context, SendMessageActivity.class);
                intent.putExtra("communityId", communityId);
                intent.putExtra("publish_type", "1");
                // After posting, the reload comes from onResume's SendMessageActivity check.
                startActivityForResult(intent, 5);
                break;
            case R.id.rl_community_head:
            // The header, picture and name all open the community introduction with its id and the
            // full bean.
            case R.id.iv_head:
            case R.id.tv_community_name:
                startActivity(new Intent(context, CommunityIntroduceActivity.class).putExtra("communityId", communityId).putExtra("bean", bean));
                break;
            case R.id.tv_request:
                startActivity(new Intent(getContext(), SharesActivity.class));
                break;
            case R.id.tv_enterin:
                Intent intents = new Intent(context, FoodChinaListActivity.class);
                intents.putExtra("areaState", "");
                startActivity(intents);
                break;
        }
    }

    /**
     * Page 1 with cursor "0" starts from the newest post; the GET_LIST reply replaces the whole
     * list.
     */
    private void onFresh() {
        pageNum = 1;
        divider_topic_id = "0";
        SoutUtil.sout("----最后一条帖子id="+divider_topic_id);
        list(GET_LIST);
    }

    private void onLoad() {
        // Incremented before the request; faieldHandle undoes it, so a failed page is asked for
        // again. E.g. a failed page 3 sets pageNum back to 2, and the next pull-up requests 3.
        pageNum++;
        list(ADD_MORE_LIST);
    }
    /** The 推荐 tab (pageCard 1) lists community/getrecommend, 全部 community/detail, after the cursor divider_topic_id. */
    private void list(int what) {
        // Both calls take the same arguments; pageCard only picks the endpoint.
        if (pageCard == 1) HomeModule.getInstance().getCommunityRecommendList(new ResultHandler(what), pageNum, pageCount, communityId, divider_topic_id);
        else HomeModule.getInstance().getCommunityDetailList(new ResultHandler(what), pageNum, pageCount, communityId, divider_topic_id);
    }



    @Override
    protected void successHandle(Object obj, int netNum) {

        switch (netNum) {
            case GET_LIST:
                // Replaces the list and scrolls to the top, then moves the cursor to the last
                // post's id. An empty reply leaves it at "0".
                ProgressDialogUtil.dismiss(this);
                ptr.onRefreshComplete();
                List<CommunityDetailsBean> list1 = (List<CommunityDetailsBean>) obj;
                community_list = (List<CommunityDetailsBean>) obj;
                adapter.setList(community_list);
                listView.setSelection(0);
                if (list1.size() > 0) {
                    CommunityDetailsBean beanss = list1.get(list1.size() - 1);
                    divider_topic_id = beanss.getId() + "";
                }
                SoutUtil.sout("----最后一条帖子id="+divider_topic_id);
                break;
            case ADD_MORE_LIST:
                // Appends to community_list and moves the cursor to the id of the last new post,
                // e.g. a page ending with id 873 makes the next request send "873". An empty page
                // changes neither.
                ProgressDialogUtil.dismiss(this);
                ptr.onRefreshComplete();
                List<CommunityDetailsBean> bean = (List<CommunityDetailsBean>) obj;
                if (bean.size() > 0) {
                    community_list.addAll((Collection<? extends CommunityDetailsBean>) obj);
                }

                adapter.notifyDataSetChanged();
                if (bean.size() > 0) {
                    CommunityDetailsBean beansss = bean.get(bean.size() - 1);
                    divider_topic_id = beansss.getId() + "";
                }
                SoutUtil.sout("----最后一条帖子id="+divider_topic_id);
                break;
            case PRAISE_OPRATE:
                // Reads the reply as ";"-separated fields, the first being the new praise count,
                // e.g. "12;…" sets 12 on the row at oprate_position.
                String[] result = obj.toString().split(";");
                adapter.list.get(oprate_position).setPraise_num(Integer.parseInt(result[0]));
                adapter.notifyDataSetChanged();
                break;
            case DELETE:
                // Drops the row by index, then clears oprate_position so onResume applies nothing
                // to the row that moved into its place.
                adapter.list.remove(oprate_position);
                adapter.notifyDataSetChanged();
                oprate_position = -1;
                ProgressDialogUtil.dismiss(this);
                makeText("删除成功");
                break;
            case TOTOPIC:
                ProgressDialogUtil.dismiss(this);
                makeText("置顶成功");
                // Removes comBeans and reinserts it at index 0; remove matches it with equals
                // against the list's items.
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
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // Every failure closes the progress dialog; the list cases also stop the refresh spinner
        // so the user can pull again.
        ProgressDialogUtil.dismiss(this);

        switch (netNum) {
            case GET_LIST:
                ptr.onRefreshComplete();
                ProgressDialogUtil.dismiss(this);
                break;
            case ADD_MORE_LIST:
                pageNum--;
                ProgressDialogUtil.dismiss(this);
                ptr.onRefreshComplete();
                break;

        }
        // Passes every failure, known code or not, on to BaseFragment's handling.
        super.faieldHandle(obj, netNum);
    }

}
