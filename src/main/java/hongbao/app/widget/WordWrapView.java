/*
 * Measuring and layout both go through rows, which walks the visible children in order keeping a
 * running x, y and row height. onMeasure runs it without placing to size the view, then onLayout
 * runs it again at the final width to position each child. Children must already be measured,
 * which onMeasure does first.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out left to right, starting a new row when one is full. */
public class WordWrapView extends ViewGroup {

	private final int gap;

	public WordWrapView(Context context) {
		this(context, null);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = (int) (8 * getResources().getDisplayMetrics().density);
	}

	/** Places (or only measures) the children in rows of at most max px; returns {width, height} used. */
	private int[] rows(int max, boolean place) {
		int x = 0, y = 0, rowH = 0, used = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (c.getVisibility() == GONE) {
				continue;
			}
			int cw = c.getMeasuredWidth(), ch = c.getMeasuredHeight();
			// Wraps only when the row already holds a child, so a child wider than max gets a row
			// of its own with no empty row before it.
			if (x > 0 && x + cw > max) {
				x = 0;
				y += rowH + gap;
				rowH = 0;
			}
			if (place) {
				c.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + cw, getPaddingTop() + y + ch);
			}
			// The width excludes the trailing gap: children 100 and 60 wide with a 16 px gap give
			// used 176.
			used = Math.max(used, x + cw);
			x += cw + gap;
			rowH = Math.max(rowH, ch);
		}
		// Height is the top of the last row plus its tallest child; with no visible children both
		// values are 0.
		return new int[] { used, y + rowH };
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// An unspecified width means no limit, so every child goes on one row.
		int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int[] size = rows(max, false);
		setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		rows(getWidth() - getPaddingLeft() - getPaddingRight(), true);
	}
}
