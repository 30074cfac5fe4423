/*
 * Fragment form of the "历史今天" grid. initView wires the pull-to-refresh grid and HistoryListAdapter
 * to the root view it is given, and initData shows a loading dialog and requests the list.
 * successHandle puts the returned list into the adapter and ends the refresh animation. Pull
 * gestures fetch nothing; they only stop the indicator, and pulling up shows an end-of-list toast
 * using the host activity as its context.
 */
package hongbao.app.activity.findActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.bean.DreamListBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;

import java.util.List;

public class CartoonListFragment extends BaseFragment {
    /**
     * Tags passed to ResultHandler to tell responses apart in successHandle; only GET_TV_LIST is
     * requested here.
     */
    public static final int GET_TV_LIST = 1;
    public static final int GET_TV_SEARCH = 2;
    private PullToRefreshGridView ptr;
    private GridViewExtend gridView_extend;
    private GridViewExtend gridview_goods_two;
    private View gridview_goods;
    private GridView ptrRefreshableView;
    private LayoutInflater layout_gridviewextend;
    private LinearLayout ll_products_area;
    private ListView refreshableView;
    private EditText et_search;
    private TextView search_btn_right;

    private List<DreamListBean> hotMovieBeanList;
    private List<DreamListBean> hotMovieBeansearch;
    private HistoryListAdapter hotMovieAdapter;
    private int pageNumber = 1;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_joke_list;
    }

    @Override
    protected void initView(View view) {
        // Views are looked up in the root view passed in rather than in the activity, since the
        // grid belongs to this fragment's layout.
        ptr = (PullToRefreshGridView) view.findViewById(R.id.my_gridview);
        ptrRefreshableView = ptr.getRefreshableView();
        ptrRefreshableView
                .setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        ptr.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        onRefresh();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        onLoad();
                    }
                });
        // The adapter uses the host activity as its context; getActivity() returns null while the
        // fragment is not attached.
        hotMovieAdapter = new HistoryListAdapter(getActivity());
        ptrRefreshableView.setAdapter(hotMovieAdapter);
    }

    @Override
    protected void initData() {
        // The dialog is keyed on the fragment itself, and successHandle dismisses it with the same
        // argument.
        ProgressDialogUtil.showLoading(this);
        HomeModule.getInstance().historyList(new ResultHandler(GET_TV_LIST));
    }

    private void initContext() {

    }


    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_TV_LIST:
                ProgressDialogUtil.dismiss(this);
                // The response is cast unchecked to List<DreamListBean>; the cast fails if obj is
                // not a List.
                hotMovieBeanList = (List<DreamListBean>) obj;
                hotMovieAdapter.setList(hotMovieBeanList);
                ptr.onRefreshComplete();
                break;
            case GET_TV_SEARCH:
                ProgressDialogUtil.dismiss(this);
                hotMovieBeansearch = (List<DreamListBean>) obj;
                hotMovieAdapter.setList(hotMovieBeansearch);
                ptr.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
    }


    /**
     * Nothing is reloaded on pull-down; ending the refresh here keeps the indicator from being
     * left spinning.
     */
    public void onRefresh() {
        ptr.onRefreshComplete();
    }

    /**
     * getActivity() supplies the toast context; pulling up loads no further pages.
     */
    public void onLoad() {
        ptr.onRefreshComplete();
        Toast.makeText(getActivity(), "已经到底部了", Toast.LENGTH_SHORT)
                .show();
    }
}
