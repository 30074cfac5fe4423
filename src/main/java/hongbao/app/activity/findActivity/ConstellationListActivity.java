/*
 * Shows a grid of constellation items inside a pull-to-refresh page and opens a detail screen for
 * the tapped item. onCreate sets the layout and title, then initContext wires the views: a
 * three-column RecyclerView whose height is fixed up front from the adapter's item count, with
 * this activity registered as its click listener. Taps come back through onItemClick, which
 * forwards positions 0 to 11 as the "num" extra of ConstellationDetailActivity. Network results
 * arrive through successHandle, keyed by the request codes declared here.
 */
package hongbao.app.activity.findActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.BaseRecyclerAdapter;
import hongbao.app.bean.FictionListBean;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;
import hongbao.app.widget.recyclerView.DividerItemDecoration;
import hongbao.app.widget.recyclerView.OnRecyclerViewScrollLocationListener;

import java.util.List;

public class ConstellationListActivity extends BaseActivity implements
		BaseRecyclerAdapter.OnRecyclerViewListener {
	private PullToRefreshScrollView ptr;
	private ListView refreshableView;
	private ConstellationListAdapter adapter;
	private RecyclerView recycler_view_grid;
	/**
	 * Request code that successHandle matches to store the list result; it must stay distinct from
	 * GET_TV_SEARCH.
	 */
	public static final int GET_TV_LIST = 0x0001;
	private List<FictionListBean> hotMovieBeanList;
	public static final int GET_TV_SEARCH = 0x0002;
	private List<FictionListBean> hotMovieBeansearch;
	private ConstellationListAdapter hotMovieAdapter;
	private EditText et_search;
	private TextView search_btn_right;

	private View gridview_goods;
	private GridViewExtend gridview_goods_two;
	private LinearLayout ll_products_area;
	private GridViewExtend gridView_extend;
	private LayoutInflater layout_gridviewextend;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constellation_list);
		setTitleImg(0, "星座运势", 0);
		// initContext must run after setContentView, since every findViewById in it reads the
		// layout set just above.
		initContext();
		initData();
	}

	private void initData() {
	}

	private void initContext() {
		et_search = (EditText) findViewById(R.id.et_search);
		search_btn_right = (TextView) findViewById(R.id.search_btn_right);
		search_btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		ptr = (PullToRefreshScrollView) findViewById(R.id.pull_refresh);
		
		recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
		// Tells RecyclerView that adapter changes won't resize it; its height is instead set
		// explicitly from the row count below.
		recycler_view_grid.setHasFixedSize(true);
		// Three columns per row; the row count below divides by the same 3, so the two must change
		// together.
		final ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this,3);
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
		// Routes item taps and long presses to this activity's onItemClick and onItemLongClick.
		adapter.setOnRecyclerViewListener(this);
		ViewGroup.LayoutParams layout = recycler_view_grid.getLayoutParams();
		// Gap added twice per row: 12 scaled by App.dip.
		int dividle = (int) (12 * App.dip);
		// Rows needed are the item count divided by 3, rounded up, so 12 items give 4 rows and 13
		// give 5.
		int line = adapter.getItemCount() / 3;
		if(adapter.getItemCount() % 3 != 0){
			line=line+1;
		}
		// Each row is a quarter of the window width less 50 dp, truncated, plus two gaps; e.g.
		// width 1080 with dip 3 gives (1080-150)/4=232, plus 36+36, so 304 per row and 1216 for 4
		// rows.
		layout.height = ((((int) ((App.windowWidth - 50 * App.dip) / 4) + dividle) + dividle)
				* line);
		// Reapplying the params is what makes the new height take effect, because setLayoutParams
		// requests a new layout.
		recycler_view_grid.setLayoutParams(layout);
		recycler_view_grid.addItemDecoration(new DividerItemDecoration(this,
				1,R.color.white));
		recycler_view_grid.addItemDecoration(new DividerItemDecoration(this,
				0,R.color.white));

		recycler_view_grid.setAdapter(adapter);
	}


	@Override
	public void onItemClick(int position) {
		// Positions 0 to 11 each start ConstellationDetailActivity with the position as a string
		// "num" extra; any other position falls to default and does nothing.
		switch (position) {
		case 0:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "0"));
			break;
		case 1:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "1"));
			break;
		case 2:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "2"));
			break;
			
		case 3:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "3"));
			break;
			
		case 4:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "4"));
			break;
			
		case 5:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "5"));
			break;
			
		case 6:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "6"));
			break;
		case 7:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "7"));
			break;
		case 8:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "8"));
			break;
		case 9:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "9"));
			break;
		case 10:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "10"));
			break;
		case 11:
			startActivity(new Intent(ConstellationListActivity.this,
					ConstellationDetailActivity.class).putExtra("num", "11"));
			break;		

		default:
			break;
		}
		
	}

	@Override
	public boolean onItemLongClick(int position) {
		
		// Returns false for every long press, so no position gets a long-press action here.
		return false;
	}		
	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
		// Dismisses the progress dialog and keeps the result through an unchecked cast, so obj
		// must already be a List of FictionListBean for this code.
		case GET_TV_LIST:
			ProgressDialogUtil.dismiss(this);
			hotMovieBeanList = (List<FictionListBean>) obj;
			break;

			case GET_TV_SEARCH:
				ProgressDialogUtil.dismiss(this);
				hotMovieBeansearch = (List<FictionListBean>) obj;
				break;
		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
	}
}
