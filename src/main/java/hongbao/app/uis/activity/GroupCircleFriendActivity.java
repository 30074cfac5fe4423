/*
 * A friend-circle feed with pull-down refresh (page 1) and pull-up paging (10 posts per page) for
 * the stored account id. ResultHandler tags route results: GET_LIST replaces the list,
 * ADD_MORE_LIST appends to it, and PRAISE_OPRATE, raised through the adapter, sets the praise
 * count of the row at oprate_position. The public static fields pass edits to one post from other
 * screens. On resume, a delete flag from PostDetailActivity removes that row; otherwise nonzero
 * counts are written to it. SendMessageActivity.isSended triggers a reload.
 */
package hongbao.app.uis.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.SendMessageActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.adapter.FriendCircleListAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupCircleFriendActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_left, tv_right;
    Context context;
    private ListView listView;
    private PullToRefreshListView ptr;
    public static final int GET_LIST = 1;
    public static final int ADD_MORE_LIST = 3;
    public static final int PRAISE_OPRATE = 4;
    int pageNum = 1, pageCount = 10;
    List<CommunityDetailsBean> community_list = new ArrayList<CommunityDetailsBean>();
    private FriendCircleListAdapter adapter;
    private String accountId;
    /**
     * -1 means no row is targeted. The count fields hold absolute new values, and 0 means "no
     * change".
     */
    public static int oprate_position = -1;
    public static int Flower_num = 0;
    public static int Comment_num = 0;
    public static int praise_num = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_group_circle_friend);
        setTitleImg(0, "朋友圈", R.drawable.cameras);
        initView();
        initData();
    }

    private void initView() {
        context = this;
        // These statics outlive the activity, so they are reset here. Otherwise values left by an
        // earlier instance would be applied to rows of the new list.
        oprate_position = -1;
        Flower_num = 0;
        Comment_num = 0;
        praise_num = 0;
        UserPrivacyModule privacy = new UserPrivacyModule(new Handler());
        // The account id is loaded once and passed with every page request.
        accountId = privacy.Load().getAccountId();
        tv_left = (TextView)findViewById(R.id.tv_title_left);
        tv_left.setOnClickListener(this);
        tv_right = (TextView)findViewById(R.id.tv_title_right);
        tv_right.setOnClickListener(this);
        ptr = (PullToRefreshListView)findViewById(R.id.lv_listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter's handler is tagged PRAISE_OPRATE, so its results reach that case in
        // successHandle.
        adapter = new FriendCircleListAdapter(context, new ResultHandler(PRAISE_OPRATE));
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SendMessageActivity.isSended) {
        	// The flag is cleared before reloading, so the next resume does not reload again.
        	SendMessageActivity.isSended=false;
        	initData();
        }
		// A deletion wins over count changes; otherwise each count that is not 0 goes to the
		// post's row.
		if (oprate_position != -1 && PostDetailActivity.isDelete){
			// After the removal oprate_position becomes -1, so the count blocks below are skipped
			// for the deleted post.
			adapter.list.remove(oprate_position);
			adapter.notifyDataSetChanged();
			oprate_position = -1;
			PostDetailActivity.isDelete = false;
		} 
		if (oprate_position != -1 && Flower_num != 0){
			// The count replaces the stored value rather than being added to it, and is then
			// zeroed so it is applied only once.
			adapter.list.get(oprate_position).setFlowers_num(Flower_num);
			adapter.notifyDataSetChanged();
			Flower_num = 0;
		} 
		if (oprate_position != -1 && Comment_num != 0){
			adapter.list.get(oprate_position).setReplies_num(Comment_num);
			adapter.notifyDataSetChanged();
			Comment_num = 0;
		} 
		if (oprate_position != -1 && praise_num != 0){
			adapter.list.get(oprate_position).setPraise_num(praise_num);;
			adapter.notifyDataSetChanged();
			praise_num = 0;
		} 
	}
    
    private void initData() {
    	pageNum = 1;
        // This does the same reset-and-fetch as onFresh, without a pull gesture.
        HomeModule.getInstance().getGroupCircleFriendList(new ResultHandler(GET_LIST), pageNum, pageCount, accountId);
    }
    
    private void onFresh(){
    	pageNum = 1;
        HomeModule.getInstance().getGroupCircleFriendList(new ResultHandler(GET_LIST), pageNum, pageCount, accountId);
    }
    
    private void onLoad() {
        // The page is advanced before the request. faieldHandle steps it back, so a failed page 3
        // leaves pageNum at 2 and the next pull asks for page 3 again.
        pageNum += 1;
        HomeModule.getInstance().getGroupCircleFriendList(new ResultHandler(ADD_MORE_LIST), pageNum, pageCount, accountId);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {        
		case R.id.tv_title_left:
			finish();
			break;
		case R.id.tv_title_right: 
			startActivity(new Intent(this,SendMessageActivity.class).putExtra("communityId", ""));
			break;
		}
		// All of the post's counts have gone to its row; none is left for another row.
		oprate_position = -1;
		// This reset runs after every click, including the back and camera buttons, so any pending
		// row target and counts are dropped.
		Flower_num = 0;
		Comment_num = 0;
		praise_num = 0;
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case GET_LIST:
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			// The new page-1 list becomes community_list. Later ADD_MORE_LIST results are appended
			// to this same list.
			community_list = (List<CommunityDetailsBean>) obj;
	        adapter.setList(community_list);
	        listView.setSelection(0);
			break;
		case ADD_MORE_LIST:
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			List<CommunityDetailsBean> bean = (List<CommunityDetailsBean>) obj;
			// An empty page appends nothing, but the refresh spinner is still stopped above.
			if (bean.size() > 0)
				community_list.addAll((Collection<? extends CommunityDetailsBean>) obj);
			adapter.notifyDataSetChanged();
			break;
		case PRAISE_OPRATE:
			// The text before the first ';' is parsed as the new praise count. For example,
			// "12;..." sets 12 on the row at oprate_position.
			String[] result = obj.toString().split(";");
			adapter.list.get(oprate_position).setPraise_num(Integer.parseInt(result[0]));
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		// A failed page-1 request only stops the spinner, since pageNum is already 1.
		case GET_LIST:
			ptr.onRefreshComplete();
	        ProgressDialogUtil.dismiss(this);
	        break;
		case ADD_MORE_LIST:
			pageNum -= 1;
            ProgressDialogUtil.dismiss(this);
            ptr.onRefreshComplete();
			break;
		}
		// The base handler runs after the tag-specific cleanup, for every tag.
		super.faieldHandle(obj, netNum);
	}
}
