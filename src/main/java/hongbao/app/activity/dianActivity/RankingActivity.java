/*
 * Shows a red-packet ranking. One request fetches the list, and its first entry is the current
 * user's own standing, shown in a fixed header. The remaining entries feed a RecyclerView through
 * RankingAdapter. initView must run before the request is sent, because successHandle writes into
 * the header views and the adapter that initView creates. Pull-to-refresh and load-more are
 * switched off, so the list is loaded once each time the screen is created.
 */
package hongbao.app.activity.dianActivity;

import android.os.Bundle;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.RankingAdapter;
import hongbao.app.bean.RankingBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.AvatarView;
import hongbao.app.widget.loadRecyclerView.PullLoadMoreRecyclerView;

import java.util.ArrayList;

public class RankingActivity extends BaseActivity {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    //头像
    private AvatarView avatar;
    //昵称
    private TextView nickname;
    //开出红包数
    private TextView open_rednum;
    //排名
    private TextView ranking;
    /**
     * The current user's entry, taken from index 0 of the server list before that entry is removed
     * from the list shown below.
     */
    private RankingBean myRanking;

    private RankingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        setTitleImg(0, getString(R.string.ranking_list), 0);
        initView();
        // The handler is tagged 0, but successHandle never looks at the tag, so any successful
        // response is treated as the ranking list.
        HomeModule.getInstance().getPacketRankingList(new ResultHandler(0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void successHandle(Object obj, int netNum){
        adapter.getDataList().clear();
        ArrayList<RankingBean> rankingBeans = (ArrayList<RankingBean>) obj;
        //封装自己排行榜信息
        myRanking = rankingBeans.get(0);
        //封装头像
        if (!myRanking.getAvatar().startsWith("http://")) {
            myRanking.setAvatar(NetworkConstants.API_URL1 + myRanking.getAvatar());
        }
        //设置排行榜人的头像
        ImageLoader.getInstance().displayImage(myRanking.getAvatar(), avatar , ImageLoaderUtils.createOptions(R.drawable.headnormal));
        //设置排行榜人的名称
        nickname.setText(myRanking.getNickname());
        //设置排行榜人开出红包数
        open_rednum.setText(myRanking.getOpenRedNum());
        //设置排行榜人排名
        ranking.setText("第 "+myRanking.getRanking()+" 名");
        //移除排行榜第一条数据(自己)
        rankingBeans.remove(0);
        adapter.setDataList(rankingBeans);
    }

    private void initView(){
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.plmrv_ranking);

        //自己排行榜信息
        avatar = (AvatarView)findViewById(R.id.avatar);
        avatar.setIsCircle(false);
        avatar.setRoundRect(5f);
        nickname = (TextView)findViewById(R.id.tv_nickname);
        open_rednum = (TextView)findViewById(R.id.tv_open_rednum);
        ranking = (TextView)findViewById(R.id.tv_ranking);

        mPullLoadMoreRecyclerView.setLinearLayout();

        // Refreshing, pull-refresh and load-more are all disabled and hasMore is false, so the
        // list only ever holds the single response; the listener's methods are empty.
        mPullLoadMoreRecyclerView.setRefreshing(false);
        mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
        mPullLoadMoreRecyclerView.setIsLoadMore(false);
        mPullLoadMoreRecyclerView.setHasMore(false);

        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());

        adapter = new RankingAdapter();
        mPullLoadMoreRecyclerView.setAdapter(adapter);
    }

    private class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener{

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

        }
    }
}
