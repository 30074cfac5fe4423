/*
 * Adds a scroll listener to the given RecyclerView. Each time scrolling comes to rest, the
 * listener asks this manager for the first and last fully visible items and reports whichever end
 * has been reached.
 */
package hongbao.app.widget.recyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/** GridLayoutManager that reports when its RecyclerView stops at the top or the bottom. */
public class ABaseGridLayoutManager extends GridLayoutManager {

	public ABaseGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public void setOnRecyclerViewScrollListener(RecyclerView recyclerView, final OnRecyclerViewScrollLocationListener listener) {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView rv, int newState) {
				// The checks run only at rest, not during drags or flings, and a null listener
				// makes the hook do nothing.
				if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
					return;
				}
				if (findFirstCompletelyVisibleItemPosition() == 0) {
					listener.onTopWhenScrollIdle(rv);
				}
				// Both callbacks can fire in the same stop when every item fits on screen.
				if (findLastCompletelyVisibleItemPosition() == getItemCount() - 1) {
					listener.onBottomWhenScrollIdle(rv);
				}
			}
		});
	}
}
