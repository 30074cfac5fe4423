/*
 * Keeps one title view per page plus a float offset in page units, which the pager listener and
 * highlight update and dispatchDraw turns into the bar's left edge. Title taps move the pager, and
 * the pager's scroll and select callbacks move the bar and recolour the titles. setDatas and
 * setPager may therefore come in either order. Each call to setPager adds one more page-change
 * listener to the pager it is given.
 */
package hongbao.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Row of tab titles for a ViewPager, with a bar under the current one that follows the pages. */
public class ViewPagerIndicator extends LinearLayout {

	private static final int ON = Color.parseColor("#E8412F"), OFF = Color.parseColor("#666666");
	private final Paint paint = new Paint();
	private ViewPager pager;
	/**
	 * Page index plus scroll fraction; for example 1.25 when the pager is a quarter of the way
	 * from page 1 to page 2.
	 */
	private float offset;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		paint.setColor(ON);
	}

	public void setDatas(List<String> titles) {
		removeAllViews();
		// 10 dp of top and bottom padding, converted to pixels using the screen density.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < titles.size(); i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			tv.setText(titles.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, pad, 0, pad);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager != null) {
						pager.setCurrentItem(index);
					}
				}
			});
			// Zero width with weight 1 gives every title an equal share of the row, which is what
			// dispatchDraw assumes.
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Colours the new titles for the current page, or for page 0 when no pager is attached
		// yet.
		highlight(pager == null ? 0 : pager.getCurrentItem());
	}

	public void setPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Moves the bar continuously during a swipe, while the title colours change only
				// when a page is selected.
				offset = position + positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				highlight(position);
			}
		});
		highlight(pager.getCurrentItem());
	}

	private void highlight(int position) {
		offset = position;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? ON : OFF);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() > 0) {
			// Each title is width divided by count. A 1080 px row with 3 titles and offset 1.5
			// draws the bar from 540 to 900, 3 dp tall at the bottom edge.
			float w = getWidth() / (float) getChildCount();
			canvas.drawRect(offset * w, getHeight() - 3 * getResources().getDisplayMetrics().density, (offset + 1) * w, getHeight(), paint);
		}
	}
}
