/*
 * Reserves one pixel after each item in getItemOffsets and paints exactly that gap in onDraw,
 * using the item's edges. Orientation is compared with LinearLayoutManager's constants, so any
 * value other than VERTICAL gives the horizontal layout.
 */
package hongbao.app.widget.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** One-pixel lines of a colour under (VERTICAL) or right of (HORIZONTAL) each item. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final Paint paint = new Paint();
	private final int orientation;

	public DividerItemDecoration(Context context, int orientation, int colorRes) {
		this.orientation = orientation;
		paint.setColor(context.getResources().getColor(colorRes));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			// The extra pixel sits below the item, which is where onDraw paints; the last item
			// gets one too.
			outRect.set(0, 0, 0, 1);
		} else {
			outRect.set(0, 0, 1, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			if (orientation == LinearLayoutManager.VERTICAL) {
				// Uses the child's layout bounds, which do not include its translation.
				c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + 1, paint);
			} else {
				c.drawRect(v.getRight(), v.getTop(), v.getRight() + 1, v.getBottom(), paint);
			}
		}
	}
}
