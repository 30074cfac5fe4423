/*
 * Follows a sideways drag on a row's front view and, on release, animates it either to the open
 * place or back to zero. The set of open positions is the shared state: recycle reads it to place
 * reused rows, move updates it and animates the visible row, and track drives both from touch
 * events. Opening a row first closes every other one, so at most one row is open. Adapters must
 * call recycle for each row so that clicks and long presses reach the listener.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import hongbao.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * ListView whose rows slide left to show the buttons under them. The row's R.id.front view (the
 * row itself when it has none) moves; R.id.back stays under it. Adapters call recycle in getView.
 */
public class SwipeListView extends ListView {

	private int swipeMode = 3;
	private float offsetLeft;
	private long animationTime = 200;
	private boolean openOnLongPress;
	private BaseSwipeListViewListener listener;
	/**
	 * Adapter positions of the open rows. They are kept by position rather than by view so that
	 * the state survives view reuse while scrolling.
	 */
	private final Set<Integer> opened = new HashSet<Integer>();
	private final int slop;
	private float downX, downY;
	/**
	 * Reset on each down event to the row under the finger, or to INVALID_POSITION when the finger
	 * is off every row.
	 */
	private int downPos = INVALID_POSITION;
	private View downFront;
	private boolean swiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 0 turns swiping off; any other mode opens rows to the left. */
	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	/** Only the reveal action (0) is used. */
	public void setSwipeActionLeft(int action) {
	}

	/** Width of the front view left showing when a row is open. */
	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
		this.openOnLongPress = openOnLongPress;
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	private static View front(View row) {
		View f = row.findViewById(R.id.front);
		return f != null ? f : row;
	}

	/**
	 * Negative translation for the open place. For example, a list 720 px wide with offsetLeft 160
	 * gives -560, which leaves 160 px of the front view showing.
	 */
	private float openX() {
		return -(getWidth() - offsetLeft);
	}

	/** Puts a (re)used row in the open or closed place of its position and wires its clicks. */
	public void recycle(View row, final int position) {
		View f = front(row);
		// Cancels any animation left over from the view's previous position before the translation
		// is set directly.
		f.animate().cancel();
		f.setTranslationX(opened.contains(position) ? openX() : 0);
		f.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on an open row closes it instead of being reported as a front click.
				if (opened.contains(position)) {
					move(position, false);
				} else if (listener != null) {
					listener.onClickFrontView(position);
				}
			}
		});
		// Passing null removes a long-click listener that a reused view may still carry.
		f.setOnLongClickListener(!openOnLongPress ? null : new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				move(position, true);
				return true;
			}
		});
		View back = row.findViewById(R.id.back);
		if (back != null) {
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClickBackView(position);
					}
				}
			});
		}
	}

	public void closeOpenedItems() {
		// Loops over a copy because move removes entries from the set during the loop.
		for (Integer p : new ArrayList<Integer>(opened)) {
			move(p, false);
		}
	}

	private void move(int position, boolean open) {
		if (open) {
			// Closing the others first is what keeps at most one row open.
			closeOpenedItems();
			opened.add(position);
		} else {
			opened.remove(position);
		}
		if (listener != null) {
			if (open) {
				listener.onStartOpen(position, 0, false);
			} else {
				listener.onStartClose(position, false);
			}
		}
		// Only a row now on screen is animated. For an off-screen position only the set changes,
		// and recycle places its view when it comes back.
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row != null) {
			front(row).animate().translationX(open ? openX() : 0).setDuration(animationTime);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// track returns true once a swipe is under way, which keeps the event from the list's own
		// handling.
		return track(e) || super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return track(e) || super.onTouchEvent(e);
	}

	private boolean track(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			swiping = false;
			// A down outside any row leaves downFront null, which blocks swiping for the whole
			// gesture.
			downPos = pointToPosition((int) downX, (int) downY);
			View row = downPos == INVALID_POSITION ? null : getChildAt(downPos - getFirstVisiblePosition());
			downFront = row == null ? null : front(row);
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = e.getX() - downX;
			// A swipe starts once horizontal travel is beyond the touch slop and also beyond
			// vertical travel. With slop 16, a move 20 across and 5 down starts one, while 20
			// across and 25 down stays a list scroll.
			if (!swiping && swipeMode != 0 && downFront != null && Math.abs(dx) > slop
					&& Math.abs(dx) > Math.abs(e.getY() - downY)) {
				swiping = true;
				// Stops parents from taking the rest of the gesture, then sends the list a cancel
				// so it drops its pressed state and its own scroll tracking.
				getParent().requestDisallowInterceptTouchEvent(true);
				MotionEvent cancel = MotionEvent.obtain(e);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				// The drag is added to the row's starting place and clamped between openX and 0.
				// With openX at -560, a closed row dragged -700 stops at -560, and a rightward
				// drag stays at 0.
				float base = opened.contains(downPos) ? openX() : 0;
				downFront.setTranslationX(Math.min(0, Math.max(openX(), base + dx)));
			}
			return swiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				return false;
			}
			swiping = false;
			// The row opens on release when the front has gone past half of openX. With openX at
			// -560, a front at -300 opens (-300 < -280) and a front at -200 closes.
			move(downPos, downFront.getTranslationX() < openX() / 2);
			return true;
		}
		return false;
	}
}
