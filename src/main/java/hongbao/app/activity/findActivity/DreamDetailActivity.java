/*
 * Shows one dream interpretation whose DreamListBean arrives as the serialized "bean" extra.
 * onCreate reads that bean before building the layout, initContext finds and wires the views, and
 * initData copies the title and text into them. A pull-to-refresh scroll view forwards pulls to
 * onRefresh and onLoad. successHandle receives a request code with each result, dismisses the
 * progress dialog and, for the list codes, fills a grid and appends its view into
 * ll_products_area. A tap on a video-shop grid cell opens RoarDetailsActivity with that entry's
 * id.
 */
package hongbao.app.activity.findActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.adapter.VideoShopAdapter;
import hongbao.app.bean.DreamListBean;
import hongbao.app.bean.FictionListBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;

import java.util.List;

public class DreamDetailActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply a "bean" extra holding a DreamListBean; without it bean stays null
        // and initData fails on getTitle.
        bean = (DreamListBean) getIntent().getSerializableExtra("bean");
        setContentView(R.layout.activity_dream_detail);
        setTitleImg(0, "周公解梦", 0);
        // initContext has to run first, because initData writes into tv_title and tv_dream_detail,
        // which initContext looks up.
        initContext();
        initData();

    }

    private void initData() {
        tv_title.setText(bean.getTitle());
        // The bean's getList value is the body text shown under the title.
        tv_dream_detail.setText(bean.getList());
    }

    private void initContext() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_dream_detail = (TextView) findViewById(R.id.tv_dream_detail);
        ptr = (PullToRefreshScrollView) findViewById(R.id.pull_refresh);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                DreamDetailActivity.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                DreamDetailActivity.this.onLoad();
            }

        });
        ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
        // Inflated with no parent, so the grid stays detached until the GET_VIDEO_SHOP_SUCCESS
        // branch appends it to ll_products_area.
        layout_gridviewextend = getLayoutInflater().inflate(R.layout.layout_gridviewextend, null);
        gridView_extend = (GridViewExtend) layout_gridviewextend.findViewById(R.id.gridView_extend);
        videoShopAdapter = new VideoShopAdapter(this);
        gridView_extend.setAdapter(videoShopAdapter);
        gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hometownBeanList is only set when a GET_VIDEO_SHOP_SUCCESS result arrives, so a
                // tap before that, or at a position past the list, throws here and is only logged.
                try {
                    Intent intent = new Intent(DreamDetailActivity.this, RoarDetailsActivity.class);
                    intent.putExtra("id", hometownBeanList.get(position).getId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        // netNum is the code the request was made with; only 1, 2 and 13 reach a branch, and any
        // other code does nothing beyond the base handling.
        switch (netNum) {
            case GET_TV_LIST:
                ProgressDialogUtil.dismiss(this);
                // This code carries no data to read; it only hides the dialog and ends the pull
                // animation.
                ptr.onRefreshComplete();
                break;
            case GET_TV_SEARCH:
                ProgressDialogUtil.dismiss(this);
                dreamListBeans = (List<DreamListBean>) obj;
                hotMovieAdapter.setList(dreamListBeans);
                // addView appends the same view instance each time, so each of these branches may
                // succeed only once per screen.
                ll_products_area.addView(gridview_goods);
                break;
            case GET_VIDEO_SHOP_SUCCESS:
                ProgressDialogUtil.dismiss(this);
                hometownBeanList = (List<HometownBean>) obj;
                videoShopAdapter.setList(hometownBeanList);
                ll_products_area.addView(layout_gridviewextend);
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
    }

    /**
     * Resets the page counter only; no request is sent and onRefreshComplete is not called here,
     * so the indicator keeps spinning until a GET_TV_LIST result ends it.
     */
    public void onRefresh() {
        pageNumber = 1;
    }

    public void onLoad() {
    }

    private PullToRefreshScrollView ptr;
    private ListView refreshableView;
    private TextView tv_dream_detail;
    private DreamListBean bean;
    /**
     * Paging state: page 1 of 20 items per page.
     */
    private  int pageNumber = 1;
    private  int pageSize = 20;
    private EditText et_search;
    private View gridview_goods;
    private List<DreamListBean> dreamListBeans;
    private List<FictionListBean> hotMovieBeanList;
    private List<FictionListBean> hotMovieBeansearch;
    private FactionDetailAdapter hotMovieAdapter;
    private GridViewExtend gridview_goods_two;
    private View layout_gridviewextend;
    private GridViewExtend gridView_extend;
    private List<HometownBean> hometownBeanList;
    /**
     * Request code for video-shop results, matched in successHandle next to GET_TV_LIST (1) and
     * GET_TV_SEARCH (2).
     */
    private static final int GET_VIDEO_SHOP_SUCCESS = 13;
    private VideoShopAdapter videoShopAdapter;
    public static final int GET_TV_LIST = 1;
    public static final int GET_TV_SEARCH = 2;
    private TextView search_btn_right;
    private TextView tv_title;
    private LinearLayout ll_products_area;

}
