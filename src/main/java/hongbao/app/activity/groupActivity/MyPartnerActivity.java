/*
 * Shows a pull-to-refresh list of friend records fetched page by page through OpenIMHomeModule,
 * with an animated banner row that opens SharesActivity. pageNumber is the shared paging state:
 * onResume and pull-down reset it to 1, pull-up increments it, and a failed request steps it back.
 * Every request is tagged PARTNER_LIST, so results come back through successHandle or
 * faieldHandle. Page 1 replaces the adapter's list while later pages append to it, and both
 * handlers end the pull-to-refresh indicator.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.SharesActivity;
import hongbao.app.adapter.MyPartnerAdapter;
import hongbao.app.bean.openimbean.RoaringFriendBean;
import hongbao.app.mode.OpenIMHomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;

import java.util.ArrayList;

public class MyPartnerActivity extends BaseActivity {
    /**
     * Request tag given to every ResultHandler here, so successHandle can pick this response out
     * in its switch.
     */
    private static final int PARTNER_LIST=0;
    private PullToRefreshListView ptr;
    private ListView lv_partner;
    private RelativeLayout red_page_layout;
    private MyPartnerAdapter adapter;
    private ImageView iv_image1;
    private AnimationDrawable iv_image1Background;
    /**
     * Shared by onResume, onRefresh, onLoad and the result handlers; successHandle reads it when
     * the response arrives to choose between replace and append, so it must already hold the
     * requested page when the request is sent.
     */
    int pageNumber = 1;
    int pageSize = 100;
    ArrayList<RoaringFriendBean> roaringFriendBeans=new ArrayList<RoaringFriendBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_partner);
        setTitleImg(R.drawable.back_black, this.getString(R.string.hou_friend), 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads from page 1, which replaces the adapter list.
        pageNumber = 1;
        initData();
    }

    private void initData() {
        OpenIMHomeModule.getInstance().openIMRoaringFriend(new ResultHandler(PARTNER_LIST),pageSize,pageNumber);
    }

    private void initView()
    {
        iv_image1 = (ImageView) findViewById(R.id.iv_img);
        // The background of iv_img must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        iv_image1Background=((AnimationDrawable) iv_image1.getBackground());
        iv_image1Background.start();
        red_page_layout = (RelativeLayout) findViewById(R.id.red_page_layout);
        red_page_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPartnerActivity.this, SharesActivity.class));
            }
        });
        ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
        lv_partner = ptr.getRefreshableView();
        lv_partner.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new MyPartnerAdapter(this);
        lv_partner.setAdapter(adapter);
        // OnRefreshListener2 reports the two gestures separately: pulling down reloads from page
        // 1, and pulling up asks for the next page.
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });
    }
    @Override
    protected void successHandle(Object obj, int netNum) {
        ProgressDialogUtil.dismiss(this);
        switch (netNum) {
            case PARTNER_LIST:
                // A null result leaves the list as it was, but the refresh indicator is still
                // dismissed below.
                if (obj!=null)
                {
                    roaringFriendBeans=(ArrayList<RoaringFriendBean>)obj;
                    // Example: after two pull-ups pageNumber is 3, so those records are appended;
                    // after a pull-down it is 1 and the list is replaced.
                    if (pageNumber==1)
                    {
                        adapter.setList(roaringFriendBeans);
                    }else{
                        adapter.addList(roaringFriendBeans);
                    }
                }
                dismissRefresh();
                break;

        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // Undoes the increment made by onLoad, so the next pull-up asks for the same page again;
        // for example, a failure on page 3 sets pageNumber to 2, and the next pull-up requests 3.
        // Page 1 stays at 1.
        initPageNum();
        ProgressDialogUtil.dismiss(this);
        dismissRefresh();
        VolleyError error = (VolleyError) obj;
        // Errors with code 30000 skip the generic checkError handling.
        if (error.getCode() != 30000)

        {
            checkError(error);
        }
        if (netNum == 1 && error.getCode() == 30000) {
            makeText("没有更多了");
        }
    }
    public void onRefresh() {
        pageNumber = 1;

            OpenIMHomeModule.getInstance().openIMRoaringFriend(new ResultHandler(PARTNER_LIST),pageSize,pageNumber);
    }

    public void onLoad() {
        // Incremented before the request, so successHandle sees a value above 1 and appends the
        // results.
        pageNumber++;

            OpenIMHomeModule.getInstance().openIMRoaringFriend(new ResultHandler(PARTNER_LIST),pageSize,pageNumber);

    }

    private void initPageNum() {
        if (pageNumber>1){
            pageNumber--;
        }
    }

    /**
     * Stops the pull-to-refresh animation; it is called from both the success and the failure
     * path.
     */
    private void dismissRefresh() {
        ptr.onRefreshComplete();
    }

}
