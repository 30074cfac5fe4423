/*
 * Fragment form of the constellation grid, which also hosts a video-shop section below it.
 * initView builds on the layout from getLayoutId: it sets pull-to-refresh for both directions,
 * builds the three-column grid with a height fixed from its item count, and inflates a separate
 * GridViewExtend section that is kept detached. successHandle is where results land; the
 * GET_VIDEO_SHOP_SUCCESS result fills the shop adapter, attaches that section and ends the
 * refresh. Grid taps open ConstellationDetailActivity with the position, and shop taps open
 * RoarDetailsActivity with the tapped item's id from hometownBeanList.
 */
package hongbao.app.activity.findActivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.adapter.BaseRecyclerAdapter;
import hongbao.app.adapter.VideoShopAdapter;
import hongbao.app.bean.FictionListBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;
import hongbao.app.widget.recyclerView.DividerItemDecoration;
import hongbao.app.widget.recyclerView.OnRecyclerViewScrollLocationListener;

import java.util.List;

public class ConstellationListFragment extends BaseFragment implements
		BaseRecyclerAdapter.OnRecyclerViewListener {
	private PullToRefreshScrollView ptr;
	/**
	 * The ScrollView wrapped by ptr, fetched so that its over-scroll effect can be turned off.
	 */
	private ScrollView ptrRefreshableView;
	private ConstellationListAdapter adapter;
	private RecyclerView recycler_view_grid;
	public static final int GET_TV_LIST = 0x0001;
	private List<FictionListBean> hotMovieBeanList;
	public static final int GET_TV_SEARCH = 0x0002;
	private List<FictionListBean> hotMovieBeansearch;
	private ConstellationListAdapter hotMovieAdapter;
	private EditText et_search;
	private LinearLayout ll_products_area;
	private VideoShopAdapter videoShopAdapter;
	private View gridview_goods;
	private GridViewExtend gridview_goods_two;
	private TextView search_btn_right;
	private GridViewExtend gridView_extend;
	private View layout_gridviewextend;
	/**
	 * Shop items from the last GET_VIDEO_SHOP_SUCCESS result; item clicks index into it by grid
	 * position, so it must line up with what videoShopAdapter shows.
	 */
	private List<HometownBean> hometownBeanList;
	private ListView refreshableView;
	/**
	 * Request code for the video-shop list; unlike the other two codes it is private.
	 */
	private static final int GET_VIDEO_SHOP_SUCCESS = 13;

	@Override
	public int getLayoutId() {
		// The same layout the activity version uses, so both look up the same view ids.
		return R.layout.activity_constellation_list;
	}

	@Override
	protected void initView(View rootView) {
		et_search = (EditText) rootView.findViewById(R.id.et_search);
		search_btn_right = (TextView) rootView.findViewById(R.id.search_btn_right);
		search_btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		ptr = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh);
		ptrRefreshableView = ptr.getRefreshableView();
		ptrRefreshableView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		// BOTH lets the user pull from the top and from the bottom; each direction goes to its own
		// callback below, pull-down to onRefresh and pull-up to onLoad.
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				onLoad();
			}
		});
		
		recycler_view_grid = (RecyclerView) rootView
				.findViewById(R.id.recycler_view_grid);
		// The grid's size does not follow its adapter; its height is set by hand from the row
		// count below.
		recycler_view_grid.setHasFixedSize(true);
		final ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(
				getActivity(), 3);
		layoutManager.setOrientation(ABaseGridLayoutManager.VERTICAL);
		layoutManager.setOnRecyclerViewScrollListener(recycler_view_grid,
				new OnRecyclerViewScrollLocationListener() {
					@Override
					public void onBottomWhenScrollIdle(RecyclerView recyclerView) {

					}

					@Override
					public void onTopWhenScrollIdle(RecyclerView recyclerView) {

					}
				});
		recycler_view_grid.setLayoutManager(layoutManager);

		adapter = new ConstellationListAdapter();
		adapter.setOnRecyclerViewListener(this);
		ViewGroup.LayoutParams layout = recycler_view_grid.getLayoutParams();
		int dividle = (int) (12 * App.dip);
		// Rows needed, rounded up: 12 items give 4 rows and 13 give 5.
		int line = adapter.getItemCount() / 3;
		if (adapter.getItemCount() % 3 != 0) {
			line = line + 1;
		}
		// Row height is (window width minus 50 dp)/4, truncated, plus two 12 dp gaps; at width
		// 1080 and dip 3 that is 232+36+36=304, times the row count.
		layout.height = ((((int) ((App.windowWidth - 50 * App.dip) / 4) + dividle) + dividle) * line);
		recycler_view_grid.setLayoutParams(layout);
		recycler_view_grid.addItemDecoration(new DividerItemDecoration(
				getActivity(), 1,
				R.color.white));
		recycler_view_grid.addItemDecoration(new DividerItemDecoration(
				getActivity(), 0,
				R.color.white));

		recycler_view_grid.setAdapter(adapter);

		// 展示视频部分
		ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
		// Inflated with no parent so it can be attached later, in successHandle, once shop data
		// exists; until then it is not on screen.
		layout_gridviewextend = getActivity().getLayoutInflater().inflate(
				R.layout.layout_gridviewextend, null);
		gridView_extend = (GridViewExtend) layout_gridviewextend
				.findViewById(R.id.gridView_extend);
		videoShopAdapter = new VideoShopAdapter(getActivity());
		gridView_extend.setAdapter(videoShopAdapter);
		gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// If hometownBeanList is still null or shorter than the grid, get throws and the
				// catch only prints the trace, so the tap does nothing.
				try {
					Intent intent = new Intent(getActivity(),
							RoarDetailsActivity.class);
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
	}

	@Override
	public void onItemClick(int position) {
		// Positions 0 to 11 map one-to-one to the "num" string extra; other positions are ignored.
		switch (position) {
		case 0:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "0"));
			break;
		case 1:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "1"));
			break;
		case 2:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "2"));
			break;
		case 3:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "3"));
			break;
		case 4:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "4"));
			break;
		case 5:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "5"));
			break;
		case 6:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "6"));
			break;
		case 7:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "7"));
			break;
		case 8:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "8"));
			break;
		case 9:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "9"));
			break;
		case 10:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "10"));
			break;
		case 11:
			startActivity(new Intent(getActivity(),
					ConstellationDetailActivity.class).putExtra("num", "11"));
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onItemLongClick(int position) {

		// No long-press action for any position.
		return false;
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
		case GET_TV_LIST:
			ProgressDialogUtil.dismiss(this);
			hotMovieBeanList = (List<FictionListBean>) obj;
			break;

		case GET_TV_SEARCH:
			ProgressDialogUtil.dismiss(this);
			hotMovieBeansearch = (List<FictionListBean>) obj;
			break;

		case GET_VIDEO_SHOP_SUCCESS:
			// Ends the refreshing state of ptr so that a new pull can start.
			ptr.onRefreshComplete();
			ProgressDialogUtil.dismiss(this);
			// Unchecked cast: obj must be a List of HometownBean for this code.
			hometownBeanList = (List<HometownBean>) obj;
			videoShopAdapter.setList(hometownBeanList);
			// Attaches the section inflated in initView; an Android view can have only one parent,
			// so this attach works only while layout_gridviewextend is not yet in a layout.
			ll_products_area.addView(layout_gridviewextend);
			break;

		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
	}

	// 下拉刷新
	public void onRefresh() {
	}

	// 上拉加载
	public void onLoad() {
	}

}
