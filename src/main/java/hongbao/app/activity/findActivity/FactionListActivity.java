/*
 * Shows a searchable grid of fiction items and opens FactionDetailActivity from a typed query or a
 * tapped item. onCreate wires the views and adapter in initContext before initData asks HomeModule
 * for the list, so both exist when the answer reaches successHandle. successHandle switches on the
 * callback number: GET_TV_LIST fills the adapter and attaches the grid, while GET_TV_SEARCH opens
 * the detail screen with the first DreamListBean as a serialized extra. The item list is kept in a
 * field so grid clicks can map a position back to its bean.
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
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.DreamListBean;
import hongbao.app.bean.FictionListBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;

import java.io.Serializable;
import java.util.List;

public class FactionListActivity extends BaseActivity {
    /**
     * Callback numbers are 1 and 2 (1 << 1); they only need to differ so successHandle can tell
     * the responses apart.
     */
    public static final int GET_TV_LIST = 1;
    public static final int GET_TV_SEARCH = 1 << 1;
    private LinearLayout ll_products_area;// 商品区域
    private PullToRefreshScrollView ptr;
    private EditText et_search;
    private GridViewExtend gridView_extend;
    private LayoutInflater layout_gridviewextend;
    private ListView refreshableView;// 梦list
    private FactionListAdapter hotMovieAdapter;// 梦适配器
    private List<FictionListBean> hotMovieBeanList;
    private List<FictionListBean> hotMovieBeansearch;
    private List<DreamListBean> dreamListBeans;
    private View gridview_goods;
    private GridViewExtend gridview_goods_two;// 商品Grid

    private TextView search_btn_right;// 确定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_home);
        setTitleImg(0,"周公解梦",0);
        initContext();
        initData();// 加载数据
    }

    // 加载数据
    private void initData() {
        // The empty string is passed as the keyword, and the ResultHandler carries GET_TV_LIST,
        // the same number successHandle matches for the list case.
        HomeModule.getInstance().fictionListSearch(new ResultHandler(GET_TV_LIST), "");
    }

    private void initContext() {
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("请输入内容");
        search_btn_right = (TextView) findViewById(R.id.search_btn_right);
        search_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FactionListActivity.this, FactionDetailActivity.class);
                // The trimmed text goes out as the "etSearch" extra, so an empty box still starts
                // the detail screen with an empty string.
                intent.putExtra("etSearch",et_search.getText().toString().trim());
                startActivity(intent);
            }
        });
        // 主要区域刷新
        ptr = (PullToRefreshScrollView) findViewById(R.id.pull_refresh);
        ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
        // Inflated with no parent, so the grid stays off screen until successHandle adds it to
        // ll_products_area after the list arrives.
        gridview_goods = LayoutInflater.from(this).inflate(R.layout.layout_gridviewextend, null);
        gridview_goods_two = (GridViewExtend) gridview_goods.findViewById(R.id.gridView_extend);
        hotMovieAdapter = new FactionListAdapter(this);
        gridview_goods_two.setAdapter(hotMovieAdapter);
        gridview_goods_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the list has not arrived yet or the position is out of range, the exception
                // is caught and printed and no screen opens.
                try {
                    Intent intent = new Intent(FactionListActivity.this, FactionDetailActivity.class);
                    intent.putExtra("etSearch", hotMovieBeanList.get(position).getContent());
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void successHandle(Object response, int callBackNum) throws Exception {
        super.successHandle(response, callBackNum);
        switch (callBackNum) {
            case GET_TV_LIST: {// 加载梦gridview
                ProgressDialogUtil.dismiss(this);
                // The unchecked cast assumes a List of FictionListBean. The same list goes to the
                // adapter and stays in hotMovieBeanList, so grid positions match click lookups.
                hotMovieBeanList = (List<FictionListBean>) response;
                hotMovieAdapter.setList(hotMovieBeanList);
                ll_products_area.addView(gridview_goods);
            }
                break;
            case GET_TV_SEARCH: {// 搜索结果
                ProgressDialogUtil.dismiss(this);
                dreamListBeans = (List<DreamListBean>) response;
                try {
                    Intent intent = new Intent(this, FactionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // An empty result makes get(0) throw; the catch prints it and no detail screen
                    // opens.
                    bundle.putSerializable("bean", dreamListBeans.get(0));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
             }
        }
    }

    @Override
    protected void faieldHandle(Object response, int callBackNum) {
        super.faieldHandle(response, callBackNum);
    }
}
