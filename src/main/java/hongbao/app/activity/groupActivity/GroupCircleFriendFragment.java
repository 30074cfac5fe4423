/*
 * Shows the feed as a pull-to-refresh list filled page by page from HomeModule: pulling down
 * reloads page 1 and replaces the rows, pulling up requests the next page and appends it. Every
 * request passes a ResultHandler tagged with one of the codes below, and its reply comes back as
 * netNum to successHandle or faieldHandle. Static fields shared with other screens name the row
 * acted on and its changed counts. onResume applies those values and resets them. Delete and
 * report require oprateTopic to have stored the post's ids first, then a confirm dialog sends the
 * request.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.adapter.FriendCircleListAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.pops.TopicOpratePop;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈（Fragment形式，同uis.activity.GroupCircleFriendActivity）：分页列表，详情页改动的计数在onResume里应用；
 * 行的删除/举报经oprateTopic弹出TopicOpratePop(type 2)，再回到delete()/report()
 */
public class GroupCircleFriendFragment extends BaseFragment {
    /**
     * Request codes; each ResultHandler carries one, and it returns as netNum in the result
     * callbacks.
     */
    public static final int GET_LIST = 1;
    public static final int ADD_MORE_LIST = 3;
    public static final int PRAISE_OPRATE = 4;
    private static final int DELETE = 5;
    private static final int REPORT = 6;
    /**
     * Index of the row last acted on, -1 when none; static so other screens can set it and it
     * outlives this fragment.
     */
    public static int oprate_position = -1;
    public static int Flower_num = 0;
    public static int Comment_num = 0;
    public static int praise_num = 0;
    /**
     * The most recently created fragment, set in initView.
     */
    private static GroupCircleFriendFragment instance;
    private PullToRefreshListView ptr;
    private ListView listView;
    private FriendCircleListAdapter adapter;
    private List<CommunityDetailsBean> community_list = new ArrayList<CommunityDetailsBean>();
    /**
     * Pages are numbered from 1, ten posts each.
     */
    private int pageNum = 1, pageCount = 10;
    private String accountId, topicId, communityId;

    public static GroupCircleFriendFragment getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_group_circle_friend;
    }

    @Override
    protected void initView(View view) {
        instance = this;
        // Resets the shared statics so that values left over from an earlier fragment are not
        // applied to this list.
        oprate_position = -1;
        Flower_num = Comment_num = praise_num = 0;
        setTitleImg(0, "朋友圈", R.drawable.cameras);
        accountId = new UserPrivacyModule(new Handler()).Load().getAccountId();
        ptr = (PullToRefreshListView) view.findViewById(R.id.lv_listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        // Row actions in the adapter send their replies under PRAISE_OPRATE, which successHandle
        // applies to the row at oprate_position.
        adapter = new FriendCircleListAdapter(getActivity(), new ResultHandler(PRAISE_OPRATE));
        listView.setAdapter(adapter);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request, and faieldHandle lowers it again;
                // if page 3 fails, pageNum goes back to 2 and the next pull asks for 3 again.
                pageNum += 1;
                HomeModule.getInstance().getGroupCircleFriendList(new ResultHandler(ADD_MORE_LIST), pageNum, pageCount, accountId);
            }
        });
    }

    @Override
    protected void initData() {
        // Back to page 1, so that the next pull-up asks for page 2.
        pageNum = 1;
        HomeModule.getInstance().getGroupCircleFriendList(new ResultHandler(GET_LIST), pageNum, pageCount, accountId);
    }

    @Override
    protected void rightClick() {
        startActivity(new Intent(getActivity(), SendMessageActivity.class).putExtra("communityId", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A post was just sent: reload the first page and clear the flag so the reload happens
        // once.
        if (SendMessageActivity.isSended) {
            SendMessageActivity.isSended = false;
            initData();
        }
        // Nothing is applied when no row is marked or the index is beyond the current list, for
        // example after a shorter reload; the counters are then left as they are.
        if (oprate_position == -1 || oprate_position >= adapter.list.size()) return;
        CommunityDetailsBean bean = adapter.list.get(oprate_position);
        // A delete in the detail screen takes priority over any changed counts.
        if (PostDetailActivity.isDelete) {
            adapter.list.remove(oprate_position);
            PostDetailActivity.isDelete = false;
        } else if (Flower_num == 0 && Comment_num == 0 && praise_num == 0) {
            return;
        } else {
            // A counter of 0 means unchanged, so only nonzero values overwrite; with Comment_num 5
            // and the others 0, only the reply count becomes 5.
            if (Flower_num != 0) bean.setFlowers_num(Flower_num);
            if (Comment_num != 0) bean.setReplies_num(Comment_num);
            if (praise_num != 0) bean.setPraise_num(praise_num);
        }
        adapter.notifyDataSetChanged();
        // Resets after applying, so the same change is not applied again on the next resume.
        oprate_position = -1;
        Flower_num = Comment_num = praise_num = 0;
    }

    public void oprateTopic(CommunityDetailsBean bean, int type) {
        // Stored for the delete or report request that confirm sends later.
        topicId = bean.getId() + "";
        communityId = bean.getCommunity_id() + "";
        new TopicOpratePop(getActivity(), rootView, bean, type).showAsDropDown();
    }

    public void delete() {
        confirm("您确定要删除帖子吗?", DELETE);
    }

    public void report() {
        confirm("您确定要举报吗?", REPORT);
    }

    /**
     * On OK, sends delete or report for the topicId and communityId last stored by oprateTopic;
     * cancel only closes the dialog.
     */
    private void confirm(String msg, final int what) {
        new DialogCommen(getActivity()).setMessage(msg).setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialog) {
                if (what == DELETE) {
                    HomeModule.getInstance().deleteTopic(new ResultHandler(DELETE), topicId);
                } else {
                    HomeModule.getInstance().ReportAttention(new ResultHandler(REPORT), topicId, communityId);
                }
                dialog.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        ProgressDialogUtil.dismiss(this);
        switch (netNum) {
            case GET_LIST:
                ptr.onRefreshComplete();
                // The reply replaces community_list, the list that the ADD_MORE_LIST branch
                // appends to.
                community_list = (List<CommunityDetailsBean>) obj;
                adapter.setList(community_list);
                listView.setSelection(0);
                break;
            case ADD_MORE_LIST:
                ptr.onRefreshComplete();
                community_list.addAll((List<CommunityDetailsBean>) obj);
                adapter.notifyDataSetChanged();
                break;
            case PRAISE_OPRATE:
                // Takes the text before the first ';' of the reply as the new praise count; a
                // reply of "12;…" sets 12 on the marked row.
                adapter.list.get(oprate_position).setPraise_num(Integer.parseInt(obj.toString().split(";")[0]));
                adapter.notifyDataSetChanged();
                break;
            case DELETE:
                // Removes the row marked by oprate_position, then clears the mark.
                adapter.list.remove(oprate_position);
                adapter.notifyDataSetChanged();
                oprate_position = -1;
                makeText("删除成功");
                break;
            case REPORT:
                makeText("举报成功");
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        ProgressDialogUtil.dismiss(this);
        // Both list requests stop the refresh indicator; only a failed next page also steps
        // pageNum back.
        if (netNum == GET_LIST || netNum == ADD_MORE_LIST) {
            ptr.onRefreshComplete();
            if (netNum == ADD_MORE_LIST) pageNum -= 1;
        } else if (netNum == DELETE) {
            makeText("删除失败");
        } else if (netNum == REPORT) {
            makeText("举报失败");
        }
        // Runs after the local handling, for every failed request code.
        super.faieldHandle(obj, netNum);
    }
}
