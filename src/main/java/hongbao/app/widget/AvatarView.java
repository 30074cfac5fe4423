/*
 * No behavior of its own: draws as a circle by default, like CircleImageView.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A user's picture, round or with rounded corners: a CircleImageView. */
public class AvatarView extends CircleImageView {

	public AvatarView(Context context) {
		super(context);
	}

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
