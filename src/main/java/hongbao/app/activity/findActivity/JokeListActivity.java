/*
 * Pages through jokes from HomeModule.jokeList into a pull-to-refresh grid. Pulling down resets
 * pageNumber to 1 and replaces the shown list, while pulling up requests the next page and appends
 * it. The request code on each ResultHandler tells successHandle which of the two to do. Both
 * paths show a loading dialog before the call and end the refresh indicator when a reply or
 * failure arrives.
 */
package hongbao.app.activity.findActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.FictionListBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;

import java.util.ArrayList;
import java.util.List;

public class JokeListActivity extends BaseActivity {
// 搜索框
	private EditText et_search;


	private GridViewExtend gridView_extend,gridview_goods_two;
	private LinearLayout ll_products_area;
	private View gridview_goods;

	private TextView search_btn_right;

	private LayoutInflater layout_gridviewextend;


	public final static int GET_TV_LIST = 1;
	public final static int GET_TV_SEARCH = 2;

	private RelativeLayout rl_title;// 头部

	private List<FictionListBean> hotMovieBeanList;
	private List<FictionListBean> hotMovieBeansearch;
	private JokeListAdapter hotMovieAdapter;
	private PullToRefreshGridView ptr;
	private GridView ptrRefreshableView;
	private ListView refreshableView;
	/**
	 * Pages count from 1, with pageSize items each; every pull-up raises this before sending, so
	 * after the first page the loads ask for pages 2, 3 and so on.
	 */
	private int pageNumber = 1;
	private int pageSize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_list);
		setTitleImg(0, "笑话大全", 0);
		initContext();
		initData();
	}
	private void initData(){
		// The loading dialog shown here is dismissed in successHandle.
		ProgressDialogUtil.showLoading(this);
		HomeModule.getInstance().jokeList(new ResultHandler(GET_TV_LIST),
				pageNumber,pageSize);

	}

	private void initContext(){
		ptr = (PullToRefreshGridView) findViewById(R.id.my_gridview);
		ptrRefreshableView = ptr.getRefreshableView();
		ptrRefreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH enables the pull-down and pull-up gestures that reach the listener below.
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
		hotMovieAdapter = new JokeListAdapter(this);
		ptrRefreshableView.setAdapter(hotMovieAdapter);
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
			case GET_TV_LIST:
				ProgressDialogUtil.dismiss(this);
				// A fresh first page replaces the whole list, dropping anything appended before.
				hotMovieBeanList = (List<FictionListBean>) obj;
				hotMovieAdapter.setList( hotMovieBeanList);
				// Ends the pull animation so the grid can be pulled again.
				ptr.onRefreshComplete();
				break;
			// GET_TV_SEARCH tags next-page responses. They are appended to hotMovieBeanList, which
			// is created here if no first page has arrived yet.
			case GET_TV_SEARCH:
				ProgressDialogUtil.dismiss(this);
				hotMovieBeansearch = (List<FictionListBean>) obj;
				if (hotMovieBeanList == null) {
					hotMovieBeanList = new ArrayList<FictionListBean>();
				}
				hotMovieBeanList.addAll(hotMovieBeansearch);
				hotMovieAdapter.setList( hotMovieBeanList);
				ptr.onRefreshComplete();
				break;
		}
	}


	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		// On failure the indicator is stopped as well, so the grid does not stay in its refreshing
		// state.
		ptr.onRefreshComplete();
	}
	public void onRefresh() {
		ProgressDialogUtil.showLoading(this);
		pageNumber=1;
		HomeModule.getInstance().jokeList(new ResultHandler(GET_TV_LIST), pageNumber, pageSize);
	}

	public void onLoad() {
		ProgressDialogUtil.showLoading(this);
		// Pre-increment: the page number is advanced before the request is built.
		HomeModule.getInstance().jokeList(new ResultHandler(GET_TV_SEARCH),
				++pageNumber,pageSize);
	}

}
