/*
 * Runs a dream search and lists the matches in a pull-to-refresh grid. onCreate builds the views
 * in initContext, then initData shows a loading dialog and calls HomeModule.dreamList with the
 * "etSearch" extra under code GET_TV_SEARCH. successHandle stores the returned DreamListBean list
 * in dreamListBeans and hands it to FactionDetailAdapter, or shows a toast if the list is null or
 * empty. Tapping a cell passes that cell's bean to DreamDetailActivity. Pulling in either
 * direction ends the indicator at once and shows a toast; no further pages are requested.
 */
package hongbao.app.activity.findActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.DreamListBean;
import hongbao.app.bean.FictionListBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;

import java.io.Serializable;
import java.util.List;

public class FactionDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faction_detail);
        setTitleImg(0, "周公解梦", 0);
        initContext();
        initData();
    }

    private void initData() {
        // The dialog is dismissed in successHandle when the GET_TV_SEARCH result arrives.
        ProgressDialogUtil.showLoading(this);
        // Started with only a "bean" extra, as the list screens do with a search result, this
        // passes a null query.
        HomeModule.getInstance().dreamList(new ResultHandler(GET_TV_SEARCH), getIntent().getStringExtra("etSearch"));
    }

    private void initContext() {
        et_search = (EditText) findViewById(R.id.et_search);
        search_btn_right = (TextView) findViewById(R.id.search_btn_right);
        // The click handler is empty, so this screen only searches with the query it was started
        // with.
        search_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ptr = (PullToRefreshGridView) findViewById(R.id.my_gridview);
        // The adapter and item listener go on this inner GridView, not on the
        // PullToRefreshGridView wrapper.
        ptrRefreshableView = ptr.getRefreshableView();
        // 去除滚动到底部的阴影
        ptrRefreshableView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        // 设置刷新模式为可上拉和下拉
        ptr.setMode(PullToRefreshBase.Mode.BOTH);

        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                FactionDetailActivity.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                FactionDetailActivity.this.onLoad();
            }

        });
        hotMovieAdapter = new FactionDetailAdapter(this);
        ptrRefreshableView.setAdapter(hotMovieAdapter);
        ptrRefreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the result arrives dreamListBeans is null, so a tap throws here and is
                // only logged.
                try {
                    Intent intent = new Intent(FactionDetailActivity.this, DreamDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // DreamDetailActivity reads this back with getSerializableExtra("bean") and
                    // casts it to DreamListBean.
                    bundle.putSerializable("bean",(Serializable) dreamListBeans.get(position));
                    intent.putExtras(bundle);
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
        // Only GET_TV_SEARCH is requested by this screen; the GET_TV_LIST branch only hides the
        // dialog and ends the pull.
        switch (netNum) {
            case GET_TV_LIST:
                ProgressDialogUtil.dismiss(this);
                ptr.onRefreshComplete();
                break;

            case GET_TV_SEARCH:
                ProgressDialogUtil.dismiss(this);
                dreamListBeans = (List<DreamListBean>) obj;
                // On a null or empty result the adapter keeps its previous list; on the first load
                // that list is null, so the grid shows zero rows.
                if (dreamListBeans == null || dreamListBeans.size() == 0) {
                    Toast.makeText(FactionDetailActivity.this, "请输入正确的内容再查询", Toast.LENGTH_SHORT).show();
                } else {
                    hotMovieAdapter.setList(dreamListBeans);
                }

                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
    }

    /**
     * Both pull directions end the indicator right away; no request is sent and the page fields
     * are not changed.
     */
    public void onRefresh() {
        ptr.onRefreshComplete();
        Toast.makeText(this, "已经显示全部", Toast.LENGTH_SHORT).show();
    }

    public void onLoad() {
        ptr.onRefreshComplete();
        Toast.makeText(this, "已经显示全部", Toast.LENGTH_SHORT).show();
    }

    private PullToRefreshGridView ptr;
    private GridView ptrRefreshableView;
    private ListView refreshableView;
    private int pageNumber = 1;
    private int pageSize = 20;
    private EditText et_search;
    private View gridview_goods;
    private List<DreamListBean> dreamListBeans;
    private GridViewExtend dreamListGridView;
    private List<FictionListBean> hotMovieBeanList;
    private List<FictionListBean> hotMovieBeansearch;
    private FactionDetailAdapter hotMovieAdapter;
    private GridViewExtend gridview_goods_two;
    private LayoutInflater layout_gridviewextend;
    private GridViewExtend gridView_extend;
    private TextView search_btn_right;
    public static final int GET_TV_LIST = 1;
    public static final int GET_TV_SEARCH = 2;
    private LinearLayout ll_products_area;

}
