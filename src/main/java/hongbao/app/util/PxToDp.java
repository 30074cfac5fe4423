/*
 * Converts sp to pixels with scaledDensity, which includes the user's font scale, rounding half
 * up.
 */
package hongbao.app.util;

import android.content.Context;

public class PxToDp {

	public static int sp2px(Context context, int sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
