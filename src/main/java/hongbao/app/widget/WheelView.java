/*
 * Keeps a vertical LinearLayout of fixed-height rows in step with a selected index.
 * onScrollChanged maps scrollY to the nearest row and refresh recolours it. The snap runnable then
 * aligns the view exactly on that row once scrolling has stopped. The height is forced to
 * 2*offset+1 rows, and offset blank rows pad both ends, so the selected row sits in the middle.
 * setOffset must be called before setItems, because the padding rows are built there.
 */
package hongbao.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import hongbao.app.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

/** Picker: a column of region names that snaps to one row; offset blank rows above and below. */
public class WheelView extends ScrollView {

	private final LinearLayout box;
	private final int itemH;
	private List<RegionBean> items = new ArrayList<RegionBean>();
	private int offset = 1, selected;
	/**
	 * Reposted on every scroll change, so it runs only after 80 ms without one. The check avoids
	 * an extra scroll when the view is already aligned.
	 */
	private final Runnable snap = new Runnable() {
		@Override
		public void run() {
			if (getScrollY() != selected * itemH) {
				smoothScrollTo(0, selected * itemH);
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// Row height of 40 dp in pixels; every snapped scroll offset is a multiple of it.
		itemH = (int) (40 * getResources().getDisplayMetrics().density);
		box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		addView(box);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<RegionBean> list) {
		items = list;
		box.removeAllViews();
		for (int i = 0; i < list.size() + 2 * offset; i++) {
			// Rows before offset and after the last item get empty text. With offset 1 and 3
			// items, 5 rows are built and the items sit in rows 1 to 3.
			int k = i - offset;
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setText(k >= 0 && k < list.size() ? list.get(k).getRegionName() : "");
			box.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemH));
		}
		refresh();
		requestLayout();
	}

	public void setSeletion(final int position) {
		selected = position;
		refresh();
		// Posted so that the scroll runs after layout has given the content its height; ScrollView
		// clamps scrollTo to the content size.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, position * itemH);
			}
		});
	}

	public RegionBean getSeletedItem() {
		return selected >= 0 && selected < items.size() ? items.get(selected) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height ignores the parent's request: offset 1 with 40 dp rows makes the view exactly
		// 120 dp tall.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemH * (2 * offset + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Picks the nearest row: with 120 px rows, scrollY 170 rounds to row 1 and 190 to row 2.
		// Indexes outside the item range leave the selection as it is.
		int s = Math.round(t / (float) itemH);
		if (s != selected && s >= 0 && s < items.size()) {
			selected = s;
			refresh();
		}
		removeCallbacks(snap);
		postDelayed(snap, 80);
	}

	private void refresh() {
		for (int i = 0; i < box.getChildCount(); i++) {
			((TextView) box.getChildAt(i)).setTextColor(i == selected + offset ? Color.BLACK : Color.LTGRAY);
		}
	}
}
