/*
 * Gives the pull-to-refresh base an ObservableScrollView as content; apart from that view type it
 * matches PullToRefreshScrollView.
 */
package hongbao.app.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/** Pull-to-refresh around an ObservableScrollView, which reports the scroll direction. */
public class PullToRefreshScrollViewTwo extends PullToRefreshBase<ObservableScrollView> {

	public PullToRefreshScrollViewTwo(Context context) {
		super(context);
	}

	public PullToRefreshScrollViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// The layout's attributes go to the inner view, so scroll settings written in XML apply to
		// it.
		return new ObservableScrollView(context, attrs);
	}
}
