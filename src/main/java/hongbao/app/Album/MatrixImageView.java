/*
 * Draws an ImageView through its own Matrix. fit computes the base scale that shows the whole
 * picture centred, and it runs again for each new drawable or size. Pinch and double tap change
 * the matrix through zoom, clamped between base and 4× base, and drags move it with postTranslate.
 * Every change ends in fix, which re-centres or snaps the edges. onTouchEvent feeds both detectors
 * and holds the parent back while the picture is zoomed or more than one finger is down.
 */
package hongbao.app.Album;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** Full-screen picture: fits the view, pinch or double tap to zoom, drag to move, single tap reported. */
public class MatrixImageView extends ImageView {

	public interface OnSingleTapListener {
		void onSingleTap();
	}

	private OnSingleTapListener tapListener;
	private Matrix matrix = new Matrix();
	/**
	 * The fit scale; for example, a 1000×500 picture in a 500×500 view gives min(0.5, 1.0) = 0.5.
	 */
	private float base = 1;
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;

	public MatrixImageView(Context context) {
		this(context, null);
	}

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown lets the detector receive the rest of the gesture.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onSingleTap();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// When zoomed, the factor base/scale returns the picture to the fit scale.
				// Otherwise it doubles, subject to the clamp in zoom; for example, base 0.5 and
				// scale 0.5 go to 1.0.
				zoom(zoomed() ? base / scale() : 2, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				matrix.postTranslate(-dx, -dy);
				fix();
				return true;
			}
		});
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				return true;
			}
		});
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		tapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		// matrix can still be null here because ImageView's constructor may call setImageDrawable
		// before this class's field initialisers run. A zero-sized view or a drawable without
		// intrinsic size is also skipped.
		if (matrix == null || d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		base = Math.min(w / dw, h / dh);
		matrix.setScale(base, base);
		// Centres the scaled picture; for example, 1000×500 at 0.5 in 500×500 becomes 500×250,
		// moved down by (500 - 250) / 2 = 125.
		matrix.postTranslate((w - dw * base) / 2, (h - dh * base) / 2);
		setImageMatrix(matrix);
	}

	private float scale() {
		float[] v = new float[9];
		matrix.getValues(v);
		// Reads only the X scale, since every scale here is applied uniformly on both axes.
		return v[Matrix.MSCALE_X];
	}

	private boolean zoomed() {
		// The 1% margin absorbs float drift left after zooming back to base.
		return scale() > base * 1.01f;
	}

	private void zoom(float factor, float x, float y) {
		float s = scale();
		// Clamps the resulting scale to the range [base, 4 × base]; for example, with base 0.5 and
		// current scale 1.0 the factor is limited to [0.5, 2.0].
		factor = Math.max(base / s, Math.min(factor, base * 4 / s));
		matrix.postScale(factor, factor, x, y);
		fix();
	}

	/** Centres the picture where it is smaller than the view and keeps its edges at the view's otherwise. */
	private void fix() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			// When the picture fits on this axis it is centred; for example, start 10, end 310,
			// size 500 gives (500 - 300) / 2 - 10 = 90.
			return (size - (end - start)) / 2 - start;
		}
		// When the picture is larger than the view, a gap at either edge is closed; for example,
		// start 20 shifts by -20, and end 480 in a 500 view shifts by 20.
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		scaler.onTouchEvent(e);
		gestures.onTouchEvent(e);
		if (getParent() != null) {
			// The parent, such as a ViewPager, can take the touch only while the picture is at fit
			// scale with one finger down.
			getParent().requestDisallowInterceptTouchEvent(zoomed() || e.getPointerCount() > 1);
		}
		return true;
	}
}
