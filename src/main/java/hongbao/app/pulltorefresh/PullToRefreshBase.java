/*
 * Vertical LinearLayout that holds a header label, the view a subclass creates and a footer label.
 * Touch handling decides whether a vertical drag starts a pull. When the inner view is already at
 * its top the header grows, and at its bottom the footer grows, by half the finger distance.
 * Releasing at or past the threshold sets REFRESHING, holds the label open and calls the listener,
 * and onRefreshComplete collapses both labels again. A single state field serves both labels,
 * since only one pull runs at a time.
 */
package hongbao.app.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Pull-to-refresh container: a header label, the refreshable view and a footer label in a column. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH;

		/**
		 * BOTH allows pulls at either end.
		 */
		boolean start() { return this != PULL_FROM_END; }

		boolean end() { return this != PULL_FROM_START; }
	}

	public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshable;
	private final LoadingLayout header, footer;
	/**
	 * slop is the platform touch slop. threshold is 60 dp in pixels, for example 120 at density 2,
	 * and is the pulled height needed to release into a refresh.
	 */
	private final int slop, threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnRefreshListener2<T> listener;
	private float downX, downY;
	/**
	 * Holds the label being pulled, or null when no pull is in progress.
	 */
	private LoadingLayout pulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		footer = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
		refreshable = createRefreshableView(context, attrs);
		// The inner view is created from the same attributes, so clearing its id keeps it from
		// sharing the outer view's XML id.
		refreshable.setId(View.NO_ID);
		// super.addView is used because the overridden addView would route the labels into a
		// ViewGroup refreshable view. The labels start at height 0, and the inner view takes the
		// remaining height by weight.
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshable, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Children given in a layout go into the refreshable view when it is a plain ViewGroup. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// AdapterView does not accept child views, so for it, and for views that are not
		// ViewGroups, children go into this layout instead.
		if (refreshable instanceof ViewGroup && !(refreshable instanceof AdapterView)) {
			((ViewGroup) refreshable).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return refreshable;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public State getState() {
		return state;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		// Calls in any other state are ignored.
		if (state == State.REFRESHING) {
			reset();
		}
	}

	/** The view whose scroll position decides whether a pull may start. */
	protected View scrollTarget() {
		return refreshable;
	}

	private void startPull(MotionEvent e) {
		float dy = e.getY() - downY;
		// A pull starts only when the vertical move exceeds both the slop and the horizontal move,
		// and never during a refresh. For example, dy 40 and dx 10 with slop 16 qualify.
		if (state == State.REFRESHING || Math.abs(dy) <= slop || Math.abs(dy) <= Math.abs(e.getX() - downX)) {
			return;
		}
		View v = scrollTarget();
		// A downward drag opens the header only when the target cannot scroll further up, and an
		// upward drag opens the footer only when it cannot scroll further down. Otherwise pulling
		// stays null and the inner view scrolls.
		if (dy > 0 && mode.start() && !v.canScrollVertically(-1)) {
			pulling = header;
		} else if (dy < 0 && mode.end() && !v.canScrollVertically(1)) {
			pulling = footer;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			downY = e.getY();
			pulling = null;
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
			startPull(e);
		}
		// Once a pull starts, the gesture is taken from the inner view, and later moves arrive in
		// onTouchEvent.
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			pulling = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulling == null) {
				startPull(e);
			}
			if (pulling != null) {
				// The height is half the finger distance in the pull direction and is never
				// negative. Dragging the header 300 px down gives 150, which with a threshold of
				// 120 means RELEASE_TO_REFRESH.
				int d = (int) Math.max(0, (pulling == header ? 1 : -1) * (e.getY() - downY) / 2);
				state = d >= threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
				pulling.show(d, state);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling != null) {
				// Only a real release past the threshold refreshes, while a cancel or a short pull
				// collapses both labels.
				if (state == State.RELEASE_TO_REFRESH && e.getActionMasked() == MotionEvent.ACTION_UP) {
					state = State.REFRESHING;
					// The label is held open at exactly the threshold height until
					// onRefreshComplete.
					pulling.show(threshold, state);
					if (listener != null) {
						if (pulling == header) {
							listener.onPullDownToRefresh(this);
						} else {
							listener.onPullUpToRefresh(this);
						}
					}
				} else {
					reset();
				}
				// state stays REFRESHING after pulling is cleared, which blocks new pulls in
				// startPull.
				pulling = null;
			}
			return true;
		}
		return false;
	}

	private void reset() {
		// Both labels are collapsed, since either may have been shown.
		state = State.RESET;
		header.show(0, state);
		footer.show(0, state);
	}

	/** Header or footer label with one text for each state. */
	static class LoadingLayout extends TextView implements ILoadingLayout {
		private CharSequence pull, release, refreshing;

		LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
			super(context);
			this.pull = pull;
			this.release = release;
			this.refreshing = refreshing;
			setGravity(Gravity.CENTER);
			setText(pull);
		}

		void show(int height, State s) {
			setText(s == State.REFRESHING ? refreshing : s == State.RELEASE_TO_REFRESH ? release : pull);
			// Needs the layout params given when the label was added to this layout.
			getLayoutParams().height = height;
			requestLayout();
		}

		public void setLastUpdatedLabel(CharSequence label) {
		}

		public void setLoadingDrawable(Drawable drawable) {
			setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}

		/**
		 * This setter and the two below change what the next show call displays, not the text on
		 * screen now.
		 */
		public void setPullLabel(CharSequence label) {
			pull = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			refreshing = label;
		}

		public void setReleaseLabel(CharSequence label) {
			release = label;
		}

		public void setTextTypeface(Typeface tf) {
			setTypeface(tf);
		}
	}
}
