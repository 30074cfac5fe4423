/*
 * Builds, in code, a SwipeRefreshLayout holding a RecyclerView, and forwards two gestures to one
 * listener: the pull-down refresh, and a downward scroll that reaches the bottom. loading and
 * hasMore gate the load-more call. The caller must clear loading with setIsLoadMore(false) after
 * each load, or no further loads fire, and can set hasMore to false to stop loads. A layout
 * manager has to be set through setLinearLayout before the list can show items.
 */
package hongbao.app.widget.loadRecyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** RecyclerView in a SwipeRefreshLayout: pull down to refresh, reach the end to load more. */
public class PullLoadMoreRecyclerView extends LinearLayout {

	public interface PullLoadMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	private final SwipeRefreshLayout refresh;
	private final RecyclerView recyclerView;
	private PullLoadMoreListener listener;
	private boolean loading, hasMore = true;

	public PullLoadMoreRecyclerView(Context context) {
		this(context, null);
	}

	public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refresh = new SwipeRefreshLayout(context);
		recyclerView = new RecyclerView(context);
		refresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(refresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (listener != null) {
					listener.onRefresh();
				}
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				// Fires only on a downward scroll that cannot go further. loading is set first so
				// that the many onScrolled calls at the bottom produce a single load.
				if (dy > 0 && hasMore && !loading && listener != null && !rv.canScrollVertically(1)) {
					loading = true;
					listener.onLoadMore();
				}
			}
		});
	}

	public void setLinearLayout() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Shows or hides the refresh spinner; the caller ends a refresh by passing false.
	 */
	public void setRefreshing(boolean refreshing) {
		refresh.setRefreshing(refreshing);
	}

	public void setPullRefreshEnable(boolean enable) {
		refresh.setEnabled(enable);
	}

	/** Whether a load is running; set false when it is done. */
	public void setIsLoadMore(boolean loading) {
		this.loading = loading;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
		this.listener = listener;
	}
}
