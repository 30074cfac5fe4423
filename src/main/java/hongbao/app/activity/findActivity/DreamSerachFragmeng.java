/*
 * Fragment with a dream search box above a grid of suggested entries. initView wires the search
 * button to open FactionDetailActivity with the trimmed query as "etSearch", sets the
 * pull-to-refresh scroll view to work in both directions, and prepares two detached grids.
 * initData asks HomeModule.fictionListSearch for entries with an empty query under code
 * GET_TV_LIST. successHandle routes each result by its code: the list fills the first grid and
 * appends it to ll_products_area, a search result opens FactionDetailActivity with the first bean,
 * and the video-shop code fills the second grid. Tapping a suggestion reruns the search through
 * FactionDetailActivity, using that entry's content as the query.
 */
package hongbao.app.activity.findActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.adapter.VideoShopAdapter;
import hongbao.app.bean.DreamListBean;
import hongbao.app.bean.FictionListBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;

import java.io.Serializable;
import java.util.List;

public class DreamSerachFragmeng extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.activity_dream_home;
    }

    @Override
    protected void initView(View rootView) {
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        et_search.setHint("请输入内容");
        search_btn_right = (TextView) rootView.findViewById(R.id.search_btn_right);
        search_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim strips surrounding whitespace, so input such as "   " counts as empty and
                // only shows the toast; the length test checks the same condition a second time.
                if ("".equals(et_search.getText().toString().trim()) || et_search.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "请输入你想要查询的内容", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), FactionDetailActivity.class);
                    // The trimmed text is sent, so "  snake " arrives as "snake".
                    intent.putExtra("etSearch", et_search.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
        ptr = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh);
        // The inner ScrollView is taken out so that its over-scroll glow can be turned off
        // directly.
        ptrRefreshableView = ptr.getRefreshableView();
        // 去除滚动到底部的阴影
        ptrRefreshableView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        // 设置刷新模式为可上拉和下拉
        ptr.setMode(PullToRefreshBase.Mode.BOTH);

        // With Mode.BOTH, pull-down goes to onRefresh and pull-up goes to onLoad.
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                DreamSerachFragmeng.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                DreamSerachFragmeng.this.onLoad();
            }

        });
        ll_products_area = (LinearLayout) rootView.findViewById(R.id.ll_products_area);
        // Inflated without a parent; the GET_TV_LIST branch attaches it to ll_products_area once
        // the list arrives.
        gridview_goods = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gridviewextend, null);
        gridview_goods_two = (GridViewExtend) gridview_goods.findViewById(R.id.gridView_extend);
        // This adapter receives the FictionListBean rows from the GET_TV_LIST branch.
        hotMovieAdapter = new FactionListAdapter(getActivity());
        gridview_goods_two.setAdapter(hotMovieAdapter);
        gridview_goods_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hotMovieBeanList is null until GET_TV_LIST succeeds, so an early tap, or a
                // position past the list, throws here and is only logged.
                try {
                    Intent intent = new Intent(getActivity(), FactionDetailActivity.class);
                    intent.putExtra("etSearch", hotMovieBeanList.get(position).getContent());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
        // 视频商店
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A second detached grid for video-shop entries, filled and attached only by the
        // GET_VIDEO_SHOP_SUCCESS branch.
        layout_gridviewextend = inflater.inflate(R.layout.layout_gridviewextend, null);
        gridView_extend = (GridViewExtend) layout_gridviewextend.findViewById(R.id.gridView_extend);
        videoShopAdapter = new VideoShopAdapter(getActivity());
        gridView_extend.setAdapter(videoShopAdapter);
        // Opens RoarDetailsActivity with the tapped entry's id; it fails the same way as the grid
        // above if hometownBeanList is not set yet.
        gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(getActivity(), RoarDetailsActivity.class);
                    intent.putExtra("id", hometownBeanList.get(position).getId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // An empty query fetches the suggestion list; the result comes back under GET_TV_LIST and
        // relies on the adapter and container built in initView.
        HomeModule.getInstance().fictionListSearch(new ResultHandler(GET_TV_LIST), "");
    }

    /**
     * Both pull handlers are empty, and onRefreshComplete is called only in the
     * GET_VIDEO_SHOP_SUCCESS branch, so a pull is not ended by these handlers.
     */
    public void onRefresh() {

    }

    public void onLoad() {

    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        // netNum is the code passed to ResultHandler; codes other than 1, 2 and 13 get only the
        // base handling.
        switch (netNum) {
            case GET_TV_LIST:
                ProgressDialogUtil.dismiss(this);
                hotMovieBeanList = (List<FictionListBean>) obj;
                hotMovieAdapter.setList(hotMovieBeanList);
                // The same view instance is appended on each GET_TV_LIST success, so this branch
                // can only succeed once per view.
                ll_products_area.addView(gridview_goods);
                break;
            case GET_TV_SEARCH:
                ProgressDialogUtil.dismiss(this);
                dreamListBeans = (List<DreamListBean>) obj;
                try {
                    Intent intent = new Intent(getActivity(), FactionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the first match is forwarded; a null or empty result throws inside the
                    // try and is only logged, so no screen opens.
                    bundle.putSerializable("bean", dreamListBeans.get(0));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_VIDEO_SHOP_SUCCESS:
                // Of all the branches, only this one ends the pull-to-refresh animation.
                ptr.onRefreshComplete();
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

    private PullToRefreshScrollView ptr;
    private ScrollView ptrRefreshableView;
    private ListView refreshableView;
    private EditText et_search;
    private View gridview_goods;
    private List<DreamListBean> dreamListBeans;
    private List<FictionListBean> hotMovieBeanList;
    private List<FictionListBean> hotMovieBeansearch;
    private FactionListAdapter hotMovieAdapter;
    private GridViewExtend gridview_goods_two;
    private View layout_gridviewextend;
    private GridViewExtend gridView_extend;
    private List<HometownBean> hometownBeanList;
    private static final int GET_VIDEO_SHOP_SUCCESS = 13;
    private VideoShopAdapter videoShopAdapter;
    public static final int GET_TV_LIST = 1;
    public static final int GET_TV_SEARCH = 2;
    private TextView search_btn_right;
    private LinearLayout ll_products_area;
}
