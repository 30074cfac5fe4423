/*
 * Overrides only onMeasure, replacing the height limit its parent passes so the list measures all
 * its rows, expanded children included.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** ExpandableListView that is as tall as all its rows, for use inside a ScrollView. */
public class MycartListView extends ExpandableListView {

	public MycartListView(Context context) {
		super(context);
	}

	public MycartListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec; the parent's height spec
		// is ignored.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
