/*
 * ScrollView whose intercept decision compares each move with the point of the last down event.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** ScrollView that takes only vertical drags, leaving sideways ones to its children (pagers). */
public class SScrollView extends ScrollView {

	/**
	 * Recorded on every ACTION_DOWN; each later move is measured from this point.
	 */
	private float downX, downY;

	public SScrollView(Context context) {
		super(context);
	}

	public SScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			downY = e.getY();
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
			// Declining to intercept leaves the gesture with the child. For example, a move 30 px
			// across and 10 px down goes to a pager, while 10 across and 30 down falls through to
			// normal ScrollView handling.
			return false;
		}
		return super.onInterceptTouchEvent(e);
	}
}
