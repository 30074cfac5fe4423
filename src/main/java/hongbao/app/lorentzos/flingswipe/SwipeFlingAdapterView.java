/*
 * Shows the first adapter items as a stack of centred cards and lets the user drag the top one.
 * The data set observer marks the stack dirty and requests a layout, and onLayout then rebuilds up
 * to four card views. Touch handling moves and tilts the top card and reports progress through
 * onScroll. On release it springs the card back, reports a click, or hands the card to
 * CardListener.fly. fly animates the card off screen and then asks the fling listener to remove
 * the item from the data. The exiting flag blocks touches and further throws until that animation
 * ends.
 */
package hongbao.app.lorentzos.flingswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Stack of cards from an adapter, item 0 on top. The top card is dragged, and thrown out left or
 * right past a quarter of the width; the listener then removes it from the data.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

	/**
	 * After a throw the callbacks come in this order: removeFirstObjectInAdapter, then the left or
	 * right exit with the item taken before the throw, then onAdapterAboutToEmpty when few items
	 * remain.
	 */
	public interface onFlingListener {
		void removeFirstObjectInAdapter();

		void onLeftCardExit(Object dataObject);

		void onRightCardExit(Object dataObject);

		void onAdapterAboutToEmpty(int itemsInAdapter);

		void onScroll(float scrollProgressPercent);
	}

	public interface OnItemClickListener {
		void onItemClicked(int itemPosition, Object dataObject);
	}

	/**
	 * At most four cards are built. The about-to-empty callback fires once three or fewer items
	 * remain after a removal.
	 */
	private static final int MAX_VISIBLE = 4, MIN_ADAPTER_STACK = 3;
	private Adapter adapter;
	private onFlingListener flingListener;
	private OnItemClickListener clickListener;
	private View top;
	/**
	 * dirty asks onLayout to rebuild the cards. dragging is set once the finger passes the touch
	 * slop. exiting is true while a thrown card is animating.
	 */
	private boolean dirty, dragging, exiting;
	private float downX, downY;
	private final int slop;
	private final CardListener topCardListener = new CardListener();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dirty = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public SwipeFlingAdapterView(Context context) {
		this(context, null);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Forces a rebuild even for a null adapter, which leaves no cards.
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return top;
	}

	@Override
	public void setSelection(int position) {
	}

	public void setFlingListener(onFlingListener flingListener) {
		this.flingListener = flingListener;
	}

	public void setOnItemClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public CardListener getTopCardListener() {
		return topCardListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (dirty) {
			dirty = false;
			// Every rebuild discards all card views and asks the adapter for new ones with a null
			// convertView, so no view is reused.
			removeAllViewsInLayout();
			int n = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
			// Adding from the last visible item down to item 0 puts item 0 last in drawing order,
			// which is on top. For example, 6 items give n 4, added as 3, 2, 1, 0, and top is
			// child 3.
			for (int i = n - 1; i >= 0; i--) {
				View v = adapter.getView(i, null, this);
				LayoutParams lp = v.getLayoutParams();
				addViewInLayout(v, -1, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
			}
			top = n > 0 ? getChildAt(n - 1) : null;
		}
		// Every card is measured against the full size minus padding and then centred. For
		// example, width 1080 with no padding and a card 800 wide gives left 140.
		int w = getWidth(), h = getHeight();
		int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			int pw = getPaddingLeft() + getPaddingRight(), ph = getPaddingTop() + getPaddingBottom();
			v.measure(getChildMeasureSpec(ws, pw, v.getLayoutParams().width), getChildMeasureSpec(hs, ph, v.getLayoutParams().height));
			int left = getPaddingLeft() + (w - pw - v.getMeasuredWidth()) / 2, topY = getPaddingTop() + (h - ph - v.getMeasuredHeight()) / 2;
			v.layout(left, topY, left + v.getMeasuredWidth(), topY + v.getMeasuredHeight());
		}
	}

	/**
	 * Returns true only after the finger has moved past the slop. A tap therefore still reaches
	 * the card views, while a drag is taken over by this view.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			downY = e.getY();
			dragging = false;
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && top != null
				&& Math.hypot(e.getX() - downX, e.getY() - downY) > slop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// When there is no card, or a card is already flying out, the gesture is ignored.
		if (top == null || exiting) {
			return false;
		}
		float dx = e.getX() - downX, dy = e.getY() - downY;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(dx, dy) > slop) {
				dragging = true;
				// Once dragging starts, parents may no longer intercept, so a scrolling container
				// cannot take over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				top.setTranslationX(dx);
				top.setTranslationY(dy);
				// The tilt grows with the offset: dx 270 on a width of 1080 gives 3.75 degrees.
				top.setRotation(15 * dx / getWidth());
				scrolled(dx);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A release without a drag counts as a click on item 0, the top card.
			if (!dragging) {
				if (clickListener != null) {
					clickListener.onItemClicked(0, adapter.getItem(0));
				}
			} else if (Math.abs(dx) > getWidth() / 4f) {
				// Past a quarter of the width the card is thrown in the drag's direction, for
				// example beyond 270 px on a width of 1080. Otherwise it springs back.
				topCardListener.fly(dx > 0);
			} else {
				settle();
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture always springs back and never throws.
			settle();
			dragging = false;
			return true;
		}
		return false;
	}

	private void scrolled(float dx) {
		if (flingListener != null) {
			// Progress is the offset over half the width, clamped to [-1, 1]. On a width of 1080,
			// dx 270 gives 0.5 and dx -800 gives -1.
			flingListener.onScroll(Math.max(-1, Math.min(1, dx / (getWidth() / 2f))));
		}
	}

	private void settle() {
		// Animates the card back to rest over 200 ms and reports zero progress.
		top.animate().translationX(0).translationY(0).rotation(0).setDuration(200);
		scrolled(0);
	}

	/** Throws the top card out as if it had been swiped. */
	public class CardListener {
		public void selectLeft() {
			fly(false);
		}

		public void selectRight() {
			fly(true);
		}

		void fly(final boolean right) {
			// The card and its item are captured now, so the end callback reports them even if top
			// changes during the animation.
			final View card = top;
			if (card == null || exiting) {
				return;
			}
			exiting = true;
			final Object item = adapter.getItem(0);
			// The card flies 1.5 widths to the side with a 20 degree tilt in 200 ms.
			card.animate().translationX((right ? 1.5f : -1.5f) * getWidth()).rotation(right ? 20 : -20).setDuration(200)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							// The listener is cleared because a view's property animator keeps it
							// for later animations of the same view.
							card.animate().setListener(null);
							exiting = false;
							// Without a fling listener the card stays off screen and the data are
							// left untouched.
							if (flingListener == null) {
								return;
							}
							// The stack is rebuilt only if this removal makes the adapter notify
							// its observers.
							flingListener.removeFirstObjectInAdapter();
							if (right) {
								flingListener.onRightCardExit(item);
							} else {
								flingListener.onLeftCardExit(item);
							}
							// The count is taken after the removal. For example, 4 items before
							// the throw leave 3, so onAdapterAboutToEmpty(3) is called.
							if (adapter.getCount() <= MIN_ADAPTER_STACK) {
								flingListener.onAdapterAboutToEmpty(adapter.getCount());
							}
						}
					});
		}
	}
}
