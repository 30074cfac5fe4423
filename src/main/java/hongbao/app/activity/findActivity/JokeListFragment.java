/*
 * Shows a paged grid of FictionListBean items fetched through HomeModule.jokeList, ten per
 * request. initView wraps the grid in a pull-to-refresh view: pulling down calls onRefresh and
 * pulling up calls onLoad, while initData asks for the first page. Results come back through
 * successHandle, keyed by netNum, which matches the codes the requests give to ResultHandler.
 * GET_TV_LIST replaces the shown list and GET_TV_SEARCH appends to it. pageNumber is the shared
 * cursor: onRefresh resets it to 1, onLoad advances it, and both success and failure end the pull
 * indicator.
 */
package hongbao.app.activity.findActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.bean.FictionListBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;

import java.util.ArrayList;
import java.util.List;

public class JokeListFragment extends BaseFragment {
    private LayoutInflater layout_gridviewextend;
    private TextView  search_btn_right;
    private EditText et_search;
    private GridViewExtend gridView_extend;
    private GridViewExtend gridview_goods_two;
    private View gridview_goods;
    private LinearLayout ll_products_area;
    private RelativeLayout rl_title;
    private JokeListAdapter hotMovieAdapter;
    private List<FictionListBean> hotMovieBeanList;
    private List<FictionListBean> hotMovieBeansearch;
    private PullToRefreshGridView ptr;
    private ListView refreshableView;

    public static final int GET_TV_LIST = 1;
    /**
     * Tags the next-page requests made by onLoad, whose results are appended to the list rather
     * than replacing it.
     */
    public static final int GET_TV_SEARCH = 2;
    private GridView ptrRefreshableView;
    /**
     * One-based page cursor. onRefresh sets it back to 1 and onLoad pre-increments it, so the
     * first pull-up asks for page 2.
     */
    private int pageNumber = 1;
    private  int pageSize = 10;
    @Override
    public int getLayoutId() {
        return R.layout.activity_joke_list;
    }

    @Override
    protected void initView(View view) {
        ptr = (PullToRefreshGridView)view.findViewById(R.id.my_gridview);
        ptrRefreshableView = ptr.getRefreshableView();
        ptrRefreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH enables pull-down and pull-up, and the listener below maps them to onRefresh and
        // onLoad.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                onRefresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                onLoad();

            }
        });

        // Created once, and each success branch hands it the current list with setList.
        hotMovieAdapter = new JokeListAdapter(getActivity());
        ptrRefreshableView.setAdapter(hotMovieAdapter);


    }

    @Override
    protected void initData() {
        // The loading dialog shown here is dismissed in either success branch.
        ProgressDialogUtil.showLoading(this);
        HomeModule.getInstance().jokeList(new ResultHandler(GET_TV_LIST),pageNumber,pageSize);
    }

    private void initContext() {


    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_TV_LIST:
                ProgressDialogUtil.dismiss(this);
                // Replacing the reference drops every appended page, so after pages 1 to 3 (30
                // items) a refresh leaves only the 10 items from page 1.
                hotMovieBeanList = (List<FictionListBean>) obj;
                hotMovieAdapter.setList(hotMovieBeanList);
                // Ends the pull animation started by the gesture.
                ptr.onRefreshComplete();
                break;

            // Load-more result, appended to hotMovieBeanList. If no first page has arrived yet,
            // an empty list is created first.
            case GET_TV_SEARCH:
                ProgressDialogUtil.dismiss(this);
                hotMovieBeansearch = (List<FictionListBean>) obj;
                if (hotMovieBeanList == null) hotMovieBeanList = new ArrayList<FictionListBean>();
                hotMovieBeanList.addAll(hotMovieBeansearch);
                hotMovieAdapter.setList(hotMovieBeanList);
                ptr.onRefreshComplete();
                break;

            default:
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // Without this the header or footer would stay in its refreshing state after a failed
        // request.
        ptr.onRefreshComplete();
    }
    public  void onRefresh() {
        ProgressDialogUtil.showLoading(this);
        pageNumber = 1;
        HomeModule.getInstance().jokeList(new ResultHandler(GET_TV_LIST),pageNumber,pageSize);
    }
    public  void onLoad() {
        ProgressDialogUtil.showLoading(this);
        // Pre-increment: with pageNumber at 1, the request asks for page 2 and the field keeps 2
        // for the next pull.
        HomeModule.getInstance().jokeList(new ResultHandler(GET_TV_SEARCH), ++pageNumber,pageSize);

    }
}
