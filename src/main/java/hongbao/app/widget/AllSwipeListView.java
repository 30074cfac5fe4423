/*
 * Adds no behavior: both constructors pass straight to SwipeListView, so layouts can name this
 * class instead.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The swipe list of the cart, address and order screens: a SwipeListView. */
public class AllSwipeListView extends SwipeListView {

	public AllSwipeListView(Context context) {
		super(context);
	}

	public AllSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
