/*
 * Shows a short toast through the application context, so it does not keep an activity alive.
 */
package hongbao.app.util;

import android.content.Context;
import android.widget.Toast;

public class Notification {

	public static void showToastMsg(Context context, String msg) {
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
