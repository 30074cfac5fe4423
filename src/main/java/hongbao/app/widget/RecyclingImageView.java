/*
 * ImageView subclass whose only change is to drop its drawable on detach.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView that lets go of its picture when it leaves the window. */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing before the superclass call releases the view's hold on the drawable while it is
		// off screen, so the picture has to be set again if the view is attached again.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}
}
