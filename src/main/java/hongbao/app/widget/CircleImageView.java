/*
 * Clips the normal ImageView drawing to a path rebuilt on every draw from the current size, so the
 * shape follows layout changes without extra state.
 */
package hongbao.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView drawn inside a circle, or inside a rounded rectangle after setIsCircle(false). */
public class CircleImageView extends ImageView {

	private boolean circle = true;
	/**
	 * Pixels, converted from dp in setRoundRect; 0 until set, which gives square corners.
	 */
	private float radius;
	private final Path path = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsCircle(boolean circle) {
		this.circle = circle;
		invalidate();
	}

	/** Corner radius in dp, used when not a circle. */
	public void setRoundRect(float radius) {
		// Example: 8 dp at density 2 gives 16 px.
		this.radius = radius * getResources().getDisplayMetrics().density;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		path.reset();
		if (circle) {
			// Centered with the shorter side as diameter: a 100x60 view gets radius 30 and the
			// extra width is left undrawn.
			path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		} else {
			path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
		}
		// save and restore keep the clip from affecting anything drawn after the image.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
