/*
 * Index bar for a list of letters. onDraw splits the height into 27 equal rows and highlights the
 * touched row. onTouchEvent maps the finger's y to a row and reports each new letter to the
 * listener. The optional TextView shows that letter while touching and is hidden when the finger
 * lifts.
 */
package hongbao.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Vertical A-Z and # index bar; touching a letter reports it and shows it in the given TextView. */
public class SideBar extends View {
	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	/**
	 * Optional. Without a listener, touches still highlight rows and update the TextView.
	 */
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	/**
	 * Index of the highlighted letter, or -1 when no finger is down.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal share of the height: 540 px over 27 letters gives 20 px rows.
		float h = getHeight() / (float) LETTERS.length;
		// The text fills 80% of the row but never exceeds 12 dp, so a tall bar does not get huge
		// letters.
		paint.setTextSize(Math.min(h * 0.8f, getResources().getDisplayMetrics().density * 12));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
			// Each letter is centred across the width, with its baseline 80% down its row.
			canvas.drawText(LETTERS[i], (getWidth() - paint.measureText(LETTERS[i])) / 2, h * i + h * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch height is turned into a row index. With a height of 540 and y of 250, 250 /
		// 540 * 27 = 12.5, which gives row 12, "M". Touches above or below the bar give an index
		// outside 0 to 26, which is ignored.
		int i = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (i != choose && i >= 0 && i < LETTERS.length) {
			choose = i;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[i]);
			}
			if (textView != null) {
				textView.setText(LETTERS[i]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Returning true claims the gesture, so the bar keeps getting move and up events.
		return true;
	}
}
