/*
 * Subclass of the support SwipeRefreshLayout that leaves its behaviour unchanged and only adds the
 * OnLoadListener type for callers.
 */
package hongbao.app.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** SwipeRefreshLayout of the collection and order lists; OnLoadListener is their load-more callback. */
public class SwipeRefreshLayoutListView extends SwipeRefreshLayout {

	/**
	 * No code in this class calls onLoad; the owner of the layout invokes it.
	 */
	public interface OnLoadListener {
		void onLoad();
	}

	public SwipeRefreshLayoutListView(Context context) {
		super(context);
	}

	public SwipeRefreshLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
