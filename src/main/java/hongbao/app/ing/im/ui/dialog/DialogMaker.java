/*
 * Keeps at most one progress dialog in a static field. Showing a dialog first closes the old one,
 * and dismissing always clears the field.
 */
package hongbao.app.ing.im.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The one progress dialog of the NIM sign-in. */
public class DialogMaker {
	private static ProgressDialog dialog;

	public static ProgressDialog showProgressDialog(Context context, String title, String message, boolean cancelable,
			DialogInterface.OnCancelListener listener) {
		// Closing the previous dialog first leaves only one on screen and drops the reference to
		// it.
		dismissProgressDialog();
		dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(listener);
		dialog.show();
		return dialog;
	}

	public static void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			// Any exception from dismiss is printed and swallowed, so the field is still cleared
			// below.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog = null;
	}
}
