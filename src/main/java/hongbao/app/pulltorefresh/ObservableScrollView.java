/*
 * ScrollView that passes each change of its vertical scroll offset to one listener as a direction
 * code.
 */
package hongbao.app.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView that reports its scroll direction: 1 while scrolling down the content, 16 while scrolling back up. */
public class ObservableScrollView extends ScrollView {

	public interface ScrollListener {
		void scrollOritention(int oriention);
	}

	private ScrollListener scrollListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Horizontal-only changes are not reported, and every scroll step calls the listener. For
		// example, an offset going from 120 to 150 reports 1.
		if (scrollListener != null && t != oldt) {
			scrollListener.scrollOritention(t > oldt ? 1 : 16);
		}
	}
}
