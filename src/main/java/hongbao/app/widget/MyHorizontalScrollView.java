/*
 * initDatas rebuilds a single LinearLayout child from the adapter's views and wires each one to
 * the click listener with its position. After layout and on every scroll, report finds the
 * leftmost child whose right edge lies past the scroll offset and calls the change listener only
 * when that index differs from the one kept in current.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import hongbao.app.adapter.HorizontalScrollViewAdapter;

/** Horizontal strip of the adapter's item views; reports taps and the first item in view. */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface CurrentImageChangeListener {
		void onCurrentImgChanged(int position, View viewIndicator);
	}

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	private CurrentImageChangeListener changeListener;
	private OnItemClickListener clickListener;
	/**
	 * -1 means nothing has been reported yet, so the first report always fires.
	 */
	private int current = -1;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentImageChangeListener(CurrentImageChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setOnItemClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * A HorizontalScrollView takes one child; anything else there is removed and replaced by a
	 * fresh LinearLayout.
	 */
	private LinearLayout box() {
		if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
			return (LinearLayout) getChildAt(0);
		}
		removeAllViews();
		LinearLayout box = new LinearLayout(getContext());
		addView(box);
		return box;
	}

	public void initDatas(HorizontalScrollViewAdapter adapter) {
		LinearLayout box = box();
		box.removeAllViews();
		// Reset so the first visible item is reported again after a rebuild.
		current = -1;
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy, so each click callback keeps its own index.
			final int position = i;
			// convertView is always null, so the adapter must create a new view for each item.
			final View v = adapter.getView(i, null, box);
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (clickListener != null) {
						clickListener.onClick(v, position);
					}
				}
			});
			box.addView(v);
		}
		// Posted so children are laid out first; before layout every right edge is 0 and nothing
		// would be reported.
		post(new Runnable() {
			@Override
			public void run() {
				report();
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		report();
	}

	private void report() {
		LinearLayout box = box();
		for (int i = 0; i < box.getChildCount(); i++) {
			// Example: children 100 px wide scrolled by 150: child 0 ends at 100, child 1 at 200,
			// so index 1 becomes current.
			if (box.getChildAt(i).getRight() > getScrollX()) {
				if (i != current && changeListener != null) {
					changeListener.onCurrentImgChanged(i, box.getChildAt(i));
				}
				current = i;
				return;
			}
		}
	}
}
