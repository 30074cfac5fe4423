/*
 * Adds no behavior: both constructors pass to the platform MediaController, whose simple name it
 * reuses in this package.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The play/pause/seek bar of the app's VideoViews. */
public class MediaController extends android.widget.MediaController {

	public MediaController(Context context) {
		super(context);
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
