/*
 * Fragment form of the paged WXListBean grid. getLayoutId names the layout, initView wires a
 * two-way pull-to-refresh grid to a WXListAdapter, and initData fetches page 1. Replies reach
 * successHandle by tag: GET_TV_LIST replaces wxSelectList and GET_TV_SEARCH appends to it. Each
 * reply also records the next page number in pno for the next pull-up.
 */
package hongbao.app.activity.findActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.bean.FictionListBean;
import hongbao.app.bean.WXListBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.GSONUtils;
import hongbao.app.widget.GridViewExtend;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WXSelectFragment extends BaseFragment {

    /**
     * successHandle matches these tags against netNum to decide whether a reply replaces or
     * extends the rows.
     */
    public static final int GET_TV_LIST = 0x01;
    public static final int GET_TV_SEARCH = 0x02;

    private TextView search_btn_right;
    private EditText et_search;

    private int pageNumber = 1;
    private View gridview_goods;
    private ListView refreshableView;
    private PullToRefreshGridView ptr;
    private GridView ptrRefreshableView;

    private GridViewExtend gridView_extend;
    private GridViewExtend gridview_goods_two;
    private LinearLayout ll_products_area;
    private WXListAdapter hotMovieAdapter;
    private LayoutInflater layout_gridviewextend;

    private int pageSize = 10;

    /**
     * Shared with the adapter by reference; the handlers below clear or extend it and then notify
     * through setList.
     */
    private List<WXListBean> wxSelectList = new ArrayList<WXListBean>();
    private List<FictionListBean> hotMovieBeanList;
    private String ps;
    private String pno;
    private List<WXListBean> list;
    private List<FictionListBean> hotMovieBeansearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_joke_list;
    }

    @Override
    protected void initView(View view) {
        ptr = (PullToRefreshGridView) view.findViewById(R.id.my_gridview);
        ptrRefreshableView = ptr.getRefreshableView();
        //去除ScrollView拉到顶部或底部后产生的蒙板效果
        ptrRefreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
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


        // The host activity serves as the context because the adapter starts WebAcivity from row
        // clicks.
        hotMovieAdapter = new WXListAdapter(getActivity());
        ptrRefreshableView.setAdapter(hotMovieAdapter);
    }

    @Override
    protected void initData() {
        // Needs ptr and hotMovieAdapter from initView, because the reply handler uses both.
        ProgressDialogUtil.showLoading(this);
        HomeModule.getInstance().wxList(new ResultHandler(GET_TV_LIST), "1", "10");
    }

    /**
     * @param obj    返回的json
     * @param netNum handler的number
     * @throws Exception
     */
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_TV_LIST:
                ProgressDialogUtil.dismiss(this);
                // Parse errors are swallowed, so a bad reply leaves the current rows in place.
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    String wxList = json.getString("list");
                    // Stores the reply's page plus one, e.g. a reply for page 3 makes the next
                    // pull-up ask for "4".
                    pno = (json.getInt("pno") + 1) + "";
                    ps = json.getString("ps");
                    Type type = new TypeToken<List<WXListBean>>() {
                    }.getType();
                    list = (List<WXListBean>) hongbao.app.util.GSONUtils.parseJson(type, wxList);

                    // Clearing before adding makes a refresh replace the rows rather than append
                    // to them.
                    wxSelectList.clear();
                    wxSelectList.addAll(list);
                    hotMovieAdapter.setList(wxSelectList);
                    ptr.onRefreshComplete();

                } catch (Exception e) {
                }

                break;
            case GET_TV_SEARCH:
                // Stopped before parsing so the pull indicator finishes even if parsing throws.
                ptr.onRefreshComplete();
                ProgressDialogUtil.dismiss(this);
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    String wxList = json.getString("list");
                    pno = (json.getInt("pno") + 1) + "";
                    ps = json.getString("ps");
                    Type type = new TypeToken<List<WXListBean>>() {
                    }.getType();
                    list = (List<WXListBean>) GSONUtils.parseJson(type, wxList);
                    // Added after the existing rows; passing the same list to setList just redraws
                    // it.
                    wxSelectList.addAll(list);
                    hotMovieAdapter.setList(wxSelectList);
                } catch (Exception e) {

                }

                break;
        }
    }


    /**
     * @param obj    返回的json
     * @param netNum 发送请求的tag
     */
    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        pageNumber = 1;
        ProgressDialogUtil.showLoading(this);
        // A pull-down restarts from page "1" with the GET_TV_LIST tag, so its reply replaces the
        // rows.
        HomeModule.getInstance().wxList(new ResultHandler(GET_TV_LIST), "1", "10");
    }

    /**
     * 上拉加载
     */
    public void onLoad() {

        ProgressDialogUtil.showLoading(this);
        // A pull-up asks for the page recorded in pno by the last reply, and its reply is
        // appended.
        HomeModule.getInstance().wxList(new ResultHandler(GET_TV_SEARCH), pno, "10");
    }
}
