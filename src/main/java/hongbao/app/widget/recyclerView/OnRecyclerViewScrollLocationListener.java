/*
 * Callbacks fired by ABaseGridLayoutManager's idle check; each one receives the RecyclerView that
 * stopped.
 */
package hongbao.app.widget.recyclerView;

import android.support.v7.widget.RecyclerView;

/** Told when a RecyclerView stops at its first or last item. */
public interface OnRecyclerViewScrollLocationListener {
	void onTopWhenScrollIdle(RecyclerView recyclerView);

	void onBottomWhenScrollIdle(RecyclerView recyclerView);
}
