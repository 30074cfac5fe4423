/*
 * Draws a rounded track and a white round knob purely from state, so every state change only needs
 * invalidate(). A tap goes through performClick, which flips the state and notifies the listener.
 * setToggleState changes the state without calling the listener, which lets code restore a stored
 * value without it being reported as a user change.
 */
package hongbao.app.activity.houActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Slide switch drawn in code: a tap flips it and tells the listener; setToggleState does not. */
public class ToggleButton extends View {

	public enum ToggleState { Open, Close }

	public interface OnToggleStateChangeListener {
		void onToggleStateChange(ToggleState state);
	}

	private ToggleState state = ToggleState.Close;
	private OnToggleStateChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Screen density, used to turn the dp sizes below into pixels.
	 */
	private final float dp;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = getResources().getDisplayMetrics().density;
		setClickable(true);
	}

	public void setToggleState(ToggleState state) {
		this.state = state;
		invalidate();
	}

	public void setOnToggleStateChangeListener(OnToggleStateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		state = state == ToggleState.Open ? ToggleState.Close : ToggleState.Open;
		invalidate();
		if (listener != null) {
			listener.onToggleStateChange(state);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 50dp by 28dp unless the parent's spec dictates otherwise; at density 2 that is
		// 100 by 56 pixels.
		setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (28 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r is half the height, giving a pill-shaped track and a knob 2dp inside it: at 100x56 px
		// and density 2, r is 28, the knob radius is 24 and its centre x is 72 when Open or 28
		// when Close.
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(state == ToggleState.Open ? Color.parseColor("#4CD964") : Color.parseColor("#CCCCCC"));
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(state == ToggleState.Open ? w - r : r, r, r - 2 * dp, paint);
	}
}
