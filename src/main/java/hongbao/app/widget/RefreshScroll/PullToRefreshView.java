/*
 * Puts PullToRefreshBase around a FrameLayout and splits its two-way pull callback into two simple
 * listeners: a pull from the top calls the refresh listener and a pull from the end calls the
 * load-more listener. Both fields are read only when a pull fires, so they may be set or replaced
 * at any time, and either may stay null. Either gesture ends through the base class's single
 * completion call.
 */
package hongbao.app.widget.RefreshScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import hongbao.app.pulltorefresh.PullToRefreshBase;

/** Pull down to refresh and pull up to load more around the content given in the layout. */
public class PullToRefreshView extends PullToRefreshBase<FrameLayout> {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMode(Mode.BOTH);
		// This resolves to the base class's overload that takes OnRefreshListener2, not to this
		// class's own setOnRefreshListener, and it is registered once for the life of the view.
		setOnRefreshListener(new OnRefreshListener2<FrameLayout>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
				if (loadMoreListener != null) {
					loadMoreListener.onLoadMore();
				}
			}
		});
	}

	@Override
	protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
		return new FrameLayout(context);
	}

	@Override
	protected View scrollTarget() {
		FrameLayout f = getRefreshableView();
		// When the layout gives the frame a child, that first child is what the base class checks
		// for scrolling; an empty frame returns itself.
		return f.getChildCount() > 0 ? f.getChildAt(0) : f;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		// Disabling keeps load-more working, because only the pull-from-end direction stays on.
		setMode(enabled ? Mode.BOTH : Mode.PULL_FROM_END);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		// Both directions end with the same base-class call.
		onRefreshComplete();
	}
}
