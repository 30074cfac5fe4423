/*
 * Sets the status bar colour for one activity in one of two ways. Under a translucent status bar,
 * the constructor adds a tagged view to the top of the decor view. Its height follows the window's
 * top inset, and the setters show it and paint it. Otherwise no view exists, and from API 21 the
 * colour goes to the window itself. Call setStatusBarTintEnabled(true) for the overlay to become
 * visible.
 */
package hongbao.app.ui;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar: under a translucent status bar a view of the bar's height (the window's top inset) is laid over
 * the top of the window; otherwise (API 21+) the window's status bar colour is set.
 */
public class SystemBarTintManager {
	private static final String TAG = "status_bar_tint";
	private final Window window;
	private View tintView;

	public SystemBarTintManager(Activity activity) {
		window = activity.getWindow();
		// Without the translucent flag, tintView stays null and both setters take their other
		// path.
		if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
			// The height starts at 0; the insets listener below sets the real value once the
			// window reports it.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP);
			ViewGroup decor = (ViewGroup) window.getDecorView();
			// The tag lookup lets a second manager on the same activity reuse the existing view
			// instead of stacking another one.
			tintView = decor.findViewWithTag(TAG);
			if (tintView == null) {
				tintView = new View(activity);
				tintView.setTag(TAG);
				// The view stays hidden until setStatusBarTintEnabled(true) is called.
				tintView.setVisibility(View.GONE);
				decor.addView(tintView, lp);
				// as high as the status bar that the window lays over its top
				tintView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
					@Override
					public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
						v.getLayoutParams().height = insets.getSystemWindowInsetTop();
						v.requestLayout();
						// Returning the insets unconsumed leaves them for the rest of the decor
						// view.
						return insets;
					}
				});
			}
		}
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (tintView != null) {
			tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBarTintResource(int res) {
		int color = window.getContext().getResources().getColor(res);
		if (tintView != null) {
			tintView.setBackgroundColor(color);
		} else if (Build.VERSION.SDK_INT >= 21) {
			window.setStatusBarColor(color);
		}
	}
}
