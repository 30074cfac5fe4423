/*
 * Takes the text size at construction as the ceiling and recomputes the size on every text or size
 * change. The search measures with a copy of the paint, so the view's own paint is untouched until
 * the result is set.
 */
package hongbao.app.widget.autofitTextView;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** TextView that shrinks its text size until the text fits its width (badge numbers). */
public class AutofitTextView extends TextView {

	private float maxSize;

	public AutofitTextView(Context context) {
		this(context, null);
	}

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxSize = getTextSize();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fit(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit(w);
	}

	private void fit(int width) {
		int avail = width - getPaddingLeft() - getPaddingRight();
		// Leaves the size alone before the first layout gives a width, or when the starting size
		// is 0.
		if (maxSize == 0 || avail <= 0) {
			return;
		}
		TextPaint p = new TextPaint(getPaint());
		// The floor is 8 sp in pixels. The loop steps down one pixel at a time, for example from
		// 42 px to the first size whose text fits, such as 33.
		float size = maxSize, min = 8 * getResources().getDisplayMetrics().scaledDensity;
		String text = getText().toString();
		p.setTextSize(size);
		while (size > min && p.measureText(text) > avail) {
			p.setTextSize(--size);
		}
		// The search always starts from maxSize, so shorter text grows back up to it.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
