/*
 * Shows one user's profile header and a paged, pull-to-refresh list of that user's posts, taking
 * the user's details from the launching Intent's extras and loading data through HomeModule. Every
 * network request carries a ResultHandler built with one of the int request codes, and the reply
 * comes back to successHandle or faieldHandle under that same code. Pulling down reloads page 1
 * and replaces the list, and pulling up asks for the next page and appends it. The public static
 * row index and count fields are only reset here; onResume writes whatever they hold to the marked
 * row and then clears them. Add-contact results from the IM SDK reach the UI as empty messages
 * posted to the Handler.
 */
package hongbao.app.activity.mineActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.flowerdetail.FlowerDetailListActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.adapter.CommunityPersonalListAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pops.PersonalPostPop;
import hongbao.app.pops.TopicOpratePop;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * 老乡个人主页
 */
public class CommunityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index into adapter.list of the row last acted on, or -1 for none. It is public static, so it
     * outlives this instance; PRAISE_OPRATE and DELETE results both use it as the row to change.
     */
    public static int oprate_position = -1;
    /**
     * Changed counts for the marked row. Zero means no change, so onResume skips any count that is
     * still zero.
     */
    public static int Flower_num = 0;
    public static int Comment_num = 0;
    public static int praise_num = 0;
    Context context;
    LinearLayout ll_top_header;
    TextView tv_left;
    private ListView listView;
    private PullToRefreshListView ptr;
    private CommunityPersonalListAdapter adapter;

    CircleImageView iv_header;
    TextView tv_name;
    TextView tv_account;
    TextView tv_friends_num;
    TextView tv_fatie_num;
    TextView tv_receiver_num;

    /**
     * Filled from Intent extras in initView. accountId is later replaced by the value in the
     * PERSONAL_INFO reply, and the add-contact path uses whichever value it holds at that time.
     */
    String nickName, uid, admin, per_img, accountId, isFromSearch, score;
    CommunityDetailsBean comBeans = new CommunityDetailsBean();

    private View rl_parent;
    /**
     * Id of the post chosen in oprateTopic, used by delete() and report(). Because it starts
     * empty, delete() sends nothing until a post has been chosen.
     */
    private String TopicId = "";
    private String communityId;

    /**
     * Page currently loaded. onFresh sets it to 1, onLoad raises it before the request, and a
     * failed ADD_MORE_LIST lowers it again.
     */
    int pageNum = 1;
    int pageCount = 10;
    List<CommunityDetailsBean> community_list = new ArrayList<CommunityDetailsBean>();
    /**
     * Request codes passed to each ResultHandler and switched on in successHandle and
     * faieldHandle. The Handler reuses ADD_SUCCESS, ADD_FAILED and ADDED_FRIEND as message codes.
     */
    public static final int GET_LIST = 1;
    public static final int ADD_MORE_LIST = 3;
    public static final int PRAISE_OPRATE = 4;
    public static final int DELETE = 6;
    public static final int PERSONAL_INFO = 7;
    public static final int ADD_SUCCESS = 5;
    public static final int ADD_FAILED = 8;
    public static final int ADDED_FRIEND = 9;
    public static final int REPORT = 10;

    String communityType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        App.getInstance().pushOneActivity(this);
        // The launching Intent must carry extras. communityType goes with every list request, and
        // when it is "1" a praise result also reloads the header.
        communityType = getIntent().getExtras().getString("communityType");
        setTitleImg(0, "", 0);//标题 重要
        // initView has to run before initData, because onFresh sends uid and initView is what
        // reads it.
        initView();
        initData();
    }

    public void initHeaderInfo() {
        // The reply arrives in successHandle under PERSONAL_INFO, which fills in the masked
        // account and the friend, post and flower counts.
        HomeModule.getInstance().getCommunityPersonalInfo(new ResultHandler(PERSONAL_INFO), uid);
    }

    public void delete(String id) {
        // Stores the id for delete2 and opens the PersonalPostPop anchored at rl_parent. delete2
        // sends deletePost only when this id is non-empty.
        deleteId = id;
        PersonalPostPop pPop = new PersonalPostPop(CommunityActivity.this, rl_parent, 1);
        pPop.showAsDropDown();
    }

    private String deleteId;

    public void delete2() {
        new DialogCommen(CommunityActivity.this).setTitle("温馨提示")
                .setMessage("您确定要删除帖子吗?")
                .setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
                    @Override
                    public void okClick(DialogCommen dialog) {
                        if (deleteId != null && !deleteId.isEmpty()) {
                            // On success, DELETE removes adapter row oprate_position, so that
                            // index has to point at this post.
                            HomeModule.getInstance().deletePost(new ResultHandler(DELETE), deleteId);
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
        // Static values left over from an earlier instance are cleared before this one uses them.
        oprate_position = -1;
        Flower_num = 0;
        Comment_num = 0;
        praise_num = 0;
        context = this;
        rl_parent = findViewById(R.id.rl_parent);
        uid = getIntent().getExtras().getString("uid");
        nickName = getIntent().getExtras().getString("nickName");
        per_img = getIntent().getExtras().getString("img");
        accountId = getIntent().getExtras().getString("accountId");
        admin = getIntent().getExtras().getString("admin");
        isFromSearch = getIntent().getExtras().getString("fromSearch");
        SoutUtil.sout("---头像地址===" + per_img + ";nickName=" + nickName + ";uid=" + uid + ";accountId=" + accountId);
        tv_left = (TextView) findViewById(R.id.tv_title_left);
        tv_left.setOnClickListener(this);

        ll_top_header = (LinearLayout) findViewById(R.id.ll_top_header);
        // When fromSearch is "1", the header stays hidden and onResume also skips the header
        // request.
        if (isFromSearch != null && "1".equals(isFromSearch)) {
            ll_top_header.setVisibility(View.GONE);
        } else {
            ll_top_header.setVisibility(View.VISIBLE);
        }
        ptr = (PullToRefreshListView) findViewById(R.id.lv_listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // BOTH lets the list be pulled down to reload page 1 and pulled up to load the next page.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is given a PRAISE_OPRATE handler, so praise results from its rows come back
        // to successHandle.
        adapter = new CommunityPersonalListAdapter(context, new ResultHandler(PRAISE_OPRATE));
        listView.setAdapter(adapter);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onFresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }

        });

        findViewById(R.id.ll_scroe).setOnClickListener(this);
        findViewById(R.id.ll_grade).setOnClickListener(this);
        findViewById(R.id.ll_receiver_peachs).setOnClickListener(this);
        findViewById(R.id.ll_send_peach).setOnClickListener(this);

        iv_header = (CircleImageView) findViewById(R.id.iv_per_img);
        // Drawn as a rounded rectangle with radius 5 instead of a circle.
        iv_header.setIsCircle(false);
        iv_header.setRoundRect(5);
        tv_name = (TextView) findViewById(R.id.tv_per_name);
        tv_account = (TextView) findViewById(R.id.tv_per_account);
        tv_friends_num = (TextView) findViewById(R.id.tv_per_friends_num);
        tv_fatie_num = (TextView) findViewById(R.id.tv_per_fatie_num);
        tv_receiver_num = (TextView) findViewById(R.id.tv_per_receiver_flower_num);

        //设置昵称颜色
        if ("110".equals(admin)) {
            tv_name.setTextColor(getResources().getColor(R.color.community_red));
        } else {
            tv_name.setTextColor(getResources().getColor(R.color.community_blue));
        }

        tv_name.setText(nickName);
        if (!per_img.startsWith("http://")) {
            per_img = NetworkConstants.IMG_SERVE + per_img;
        }
        ImageLoader.getInstance().displayImage(per_img, iv_header, ImageLoaderUtils.createOptions(R.drawable.community_default_s));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Header stats are reloaded on every resume, not only on create, so counts changed while
        // away show up on return.
        if (isFromSearch == null || !"1".equals(isFromSearch)) {
            initHeaderInfo();
        }
        // A deletion wins; otherwise each changed count (flowers, comments, praise) goes to the
        // post's row.
        if (oprate_position != -1 && PostDetailActivity.isDelete) {
            // The adapter's list is edited in place. Clearing the index right after the removal
            // makes the count checks below skip.
            adapter.list.remove(oprate_position);
            adapter.notifyDataSetChanged();
            oprate_position = -1;
            PostDetailActivity.isDelete = false;
        }
        if (oprate_position != -1 && Flower_num != 0) {
            adapter.list.get(oprate_position).setFlowers_num(Flower_num);//收到花朵数
            adapter.notifyDataSetChanged();
            Flower_num = 0;
        }
        if (oprate_position != -1 && Comment_num != 0) {
            adapter.list.get(oprate_position).setReplies_num(Comment_num);//评论数
            adapter.notifyDataSetChanged();
            Comment_num = 0;
        }
        if (oprate_position != -1 && praise_num != 0) {
            adapter.list.get(oprate_position).setPraise_num(praise_num);//点赞数
            adapter.notifyDataSetChanged();
            praise_num = 0;
        }
        // All of the post's counts have gone to its row; none is left for another row.
        oprate_position = -1;
        Flower_num = 0;
        Comment_num = 0;
        praise_num = 0;
    }

    private void initData() {
        onFresh();
    }

    public void oprateTopic(CommunityDetailsBean bean, int type) {
        // Keeps the chosen post and its ids as strings for delete() and report(), then opens the
        // TopicOpratePop with the given type.
        comBeans = bean;
        TopicId = bean.getId() + "";
        communityId = bean.getCommunity_id() + "";
        TopicOpratePop oPop = new TopicOpratePop(CommunityActivity.this, rl_parent, bean, type);
        oPop.showAsDropDown();
    }

    public void delete() {
        // Deletes by TopicId through deleteTopic, whereas delete2 deletes by deleteId through
        // deletePost. Both report back under DELETE.
        new DialogCommen(CommunityActivity.this).setMessage("您确定要删除帖子吗?")
                .setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
                    @Override
                    public void okClick(DialogCommen dialog) {
                        if (TopicId != null && !TopicId.isEmpty()) {
                            HomeModule.getInstance().deleteTopic(new ResultHandler(DELETE), TopicId);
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
        new DialogCommen(CommunityActivity.this).setMessage("您确定要举报吗?")
                .setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
                    @Override
                    public void okClick(DialogCommen dialog) {
                        // Sends the TopicId and communityId saved by the last oprateTopic call.
                        HomeModule.getInstance().ReportAttention(new ResultHandler(REPORT),
                                TopicId, communityId);
                        dialog.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommen dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void onFresh() {
        // Resets paging and asks for page 1. The GET_LIST result replaces the adapter's list.
        pageNum = 1;
        HomeModule.getInstance().getPersonalCommunityList(new ResultHandler(GET_LIST), pageNum, pageCount, uid, communityType);
    }

    private void onLoad() {
        // Raises the page before asking for it, so the first pull-up after a refresh asks for page
        // 2. If that fails, faieldHandle lowers it back to 1, so the next pull asks for 2 again.
        pageNum++;
        HomeModule.getInstance().getPersonalCommunityList(new ResultHandler(ADD_MORE_LIST), pageNum, pageCount, uid, communityType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.ll_scroe://评分
            case R.id.ll_grade://评分规则
                // Both score rows open the same page. webUrl is put as the int 5, not as a String.
                startActivity(new Intent(this, WebAcivity.class).putExtra("title", "规则").putExtra("webUrl", 5));
                break;
            case R.id.ll_send_peach://赠送桃花
                // Both flower rows open FlowerDetailListActivity with this user's uid under the
                // key topicId. Type "1" is sent here and "2" for received flowers.
                startActivity(new Intent(context, FlowerDetailListActivity.class).putExtra("type", "1").putExtra("topicId", uid));
                break;
            case R.id.ll_receiver_peachs://收到桃花
                startActivity(new Intent(context, FlowerDetailListActivity.class).putExtra("type", "2").putExtra("topicId", uid));
                break;
            case R.id.rl_add://添加好友
                SoutUtil.sout("---accountId===" + accountId);

                // The IM contact cache is checked first. If accountId is already among the cached
                // user ids, only a toast is shown; otherwise an add-contact request is sent, and
                // its callback posts ADD_SUCCESS or ADD_FAILED.
                List<IYWDBContact> contactsFromCache = LoginSampleHelper.getInstance().getIMKit().getContactService().getContactsFromCache();
                List<String> friendlist = new ArrayList<String>();
                for (int i = 0; i < contactsFromCache.size(); i++) {
                    friendlist.add(contactsFromCache.get(i).getUserId_2());
                }
                if (friendlist.contains(accountId)) {
                    SoutUtil.sout("---添加老乡已成功===" + accountId);
                    handler.sendEmptyMessage(ADDED_FRIEND);

                } else {
                    IWxCallback callback = new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            // IM callbacks only post message codes, and the Handler shows the
                            // toast.
                            handler.sendEmptyMessage(ADD_SUCCESS);
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int code, String info) {//code:错误码 info:错误描述
                            handler.sendEmptyMessage(ADD_FAILED);
                        }
                    };
                    LoginSampleHelper.getInstance().getIMKit().getContactService().addContact(accountId, LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(), "", LoginSampleHelper.getInstance().getIMKit().getIMCore().getShowName(), callback);
                }
                break;
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * activity. Only the three add-contact codes are acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_SUCCESS:
                    Toast.makeText(context, "添加老乡请求已发送", Toast.LENGTH_SHORT).show();
                    break;
                case ADDED_FRIEND:
                    Toast.makeText(context, "你们已经是老乡！", Toast.LENGTH_SHORT).show();
                    break;
                case ADD_FAILED:
                    Toast.makeText(context, "添加失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case GET_LIST:
                ProgressDialogUtil.dismiss(CommunityActivity.this);
                ptr.onRefreshComplete();
                // The page-1 result becomes community_list. Later pages are appended to it with
                // only notifyDataSetChanged called, so they appear only if the adapter reads this
                // same list.
                community_list = (List<CommunityDetailsBean>) obj;
                adapter.setList(community_list);
                break;
            case ADD_MORE_LIST:
                ProgressDialogUtil.dismiss(CommunityActivity.this);
                ptr.onRefreshComplete();
                List<CommunityDetailsBean> bean = (List<CommunityDetailsBean>) obj;
                // An empty page leaves the list unchanged.
                if (bean.size() > 0) {
                    community_list.addAll((Collection<? extends CommunityDetailsBean>) obj);
                }
                adapter.notifyDataSetChanged();
                break;
            case PRAISE_OPRATE://点赞
                // When communityType is "1", the header is reloaded as well.
                if ("1".equals(communityType)) {
                    initHeaderInfo();
                }
                // The text before the first ";" in the result is the new praise count; for example
                // "12;x" gives 12. It is written to the row at oprate_position.
                adapter.list.get(oprate_position).setPraise_num(Integer.parseInt(obj.toString().split(";")[0]));
                adapter.notifyDataSetChanged();
                break;
            case DELETE://删除帖子
                // The header is reloaded so the post count follows the removal. oprate_position
                // must still mark the deleted row at this point.
                initHeaderInfo();
                adapter.list.remove(oprate_position);
                adapter.notifyDataSetChanged();
                oprate_position = -1;
                ProgressDialogUtil.dismiss(CommunityActivity.this);
                makeText("删除成功");
                break;
            case REPORT://举报帖子
                ProgressDialogUtil.dismiss(CommunityActivity.this);
                makeText("举报成功");
                break;
            case PERSONAL_INFO://获取个人主页头部信息
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    accountId = json.getString("accountId");
                    //显示账号的前三位和第八位起的部分，中间4位用*代替
                    if (!TextUtils.isEmpty(accountId)) {
                        // Masks characters 4 to 7; for example "abcdefghijk" shows as
                        // "abc****hijk". A value shorter than 7 characters, or any missing key
                        // below, throws. The catch swallows it, and the fields after that point
                        // stay unset.
                        String account = accountId.substring(0, 3) + "****" + accountId.substring(7);
                        tv_account.setText("账号: " + account);
                    }

                    tv_friends_num.setText(json.getString("friendCount"));
                    tv_fatie_num.setText(json.getString("topicCount"));
                    tv_receiver_num.setText(json.getString("receivedFlowersCount"));
                    score = json.getString("score");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // The progress dialog is dismissed for every failure, including codes not listed below.
        ProgressDialogUtil.dismiss(CommunityActivity.this);
        switch (netNum) {
            case GET_LIST:
                ptr.onRefreshComplete();
                ProgressDialogUtil.dismiss(CommunityActivity.this);
                break;
            case ADD_MORE_LIST:
                // Undoes onLoad's increment, so the same page is asked for again.
                pageNum--;
                ProgressDialogUtil.dismiss(CommunityActivity.this);
                ptr.onRefreshComplete();
                break;
            case DELETE://删除帖子
                makeText("删除失败");
                ProgressDialogUtil.dismiss(CommunityActivity.this);
                break;
            case REPORT://举报帖子
                makeText("举报失败");
                ProgressDialogUtil.dismiss(CommunityActivity.this);
                break;
        }

        // The base class's failure handling runs after the steps for this screen.
        super.faieldHandle(obj, netNum);
    }

}
