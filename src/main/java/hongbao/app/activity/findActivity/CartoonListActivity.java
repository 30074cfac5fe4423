/*
 * Shows a "历史今天" list in a pull-to-refresh grid. onCreate builds the views and the adapter;
 * initData then shows a loading dialog and requests the list. successHandle hands the returned
 * list to HistoryListAdapter and ends any refresh animation. Pulling down or up fetches nothing:
 * both only stop the refresh indicator, and pulling up also tells the user the end has been
 * reached.
 */
package hongbao.app.activity.findActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.DreamListBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;

import java.util.List;

public class CartoonListActivity extends BaseActivity {
	/**
	 * Request tags passed to ResultHandler and switched on in successHandle; this class only sends
	 * GET_TV_LIST.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_list);
		setTitleImg(0, "历史今天", 0);
		// initContext has to run first, because successHandle uses the ptr and hotMovieAdapter
		// that it sets up.
		initContext();
		initData();
	}

	private void initData() {
		ProgressDialogUtil.showLoading(this);
		HomeModule.getInstance().historyList(new ResultHandler(GET_TV_LIST));
	}

	private void initContext() {
		ptr = (PullToRefreshGridView) findViewById(R.id.my_gridview);
		ptrRefreshableView = ptr.getRefreshableView();
		ptrRefreshableView
				.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		// BOTH enables the pull-down and pull-up gestures, which are routed to onRefresh and
		// onLoad below.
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
		hotMovieAdapter = new HistoryListAdapter(CartoonListActivity.this);
		ptrRefreshableView.setAdapter(hotMovieAdapter);
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
		case GET_TV_LIST:
            // The loading dialog opened in initData is dismissed here on success; on failure only
            // the base class faieldHandle runs.
            ProgressDialogUtil.dismiss(this);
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
	 * No new request is made; this only ends the pull-down animation so the indicator does not
	 * stay visible.
	 */
	public void onRefresh() {
		ptr.onRefreshComplete();
	}

	/**
	 * Pull-up likewise loads nothing more; it ends the animation and shows a short "已经到底部了" toast.
	 */
	public void onLoad() {
		ptr.onRefreshComplete();
		Toast.makeText(CartoonListActivity.this, "已经到底部了", Toast.LENGTH_SHORT)
				.show();
	}
}
