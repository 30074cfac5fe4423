/*
 * A plain View with the code and XML constructors; it adds no drawing or state of its own.
 */
package hongbao.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Placeholder view for an animated picture; the app only declares a field of this type. */
public class GifView extends View {

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
