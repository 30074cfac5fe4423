/*
 * Shows and hides one shared loading dialog per activity. showWaiting creates the dialog on first
 * use and afterwards only updates its message. dismiss takes the dialog out of the map, so the
 * next show builds a new one. The Fragment overloads go through the fragment's activity.
 */
package hongbao.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** One loading dialog per activity; dismiss does nothing when none is shown. */
public class ProgressDialogUtil {
	/**
	 * Keys are weak, so an activity that is gone can leave the map. Values are weak references
	 * because a dialog holds its context, and a strong value would keep its key alive.
	 */
	private static final Map<Context, WeakReference<ProgressDialog>> DIALOGS = new WeakHashMap<Context, WeakReference<ProgressDialog>>();

	public static void showLoading(Context context) {
		showWaiting(context, "加载中...");
	}

	public static void showLoading(Fragment fragment) {
		showLoading(fragment.getActivity());
	}

	public static void showWaiting(Context context, String message) {
		// A dialog needs an activity window. A null context, a detached fragment's null activity,
		// any non-activity context or a finishing activity makes the call do nothing.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		WeakReference<ProgressDialog> ref = DIALOGS.get(context);
		ProgressDialog dialog = ref == null ? null : ref.get();
		// A second call on the same activity reuses the dialog already shown and only changes its
		// text.
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			DIALOGS.put(context, new WeakReference<ProgressDialog>(dialog));
		}
		dialog.setMessage(message);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismiss(Context context) {
		// A null context gives a null reference, so dismissing with no dialog or no activity does
		// nothing.
		WeakReference<ProgressDialog> ref = context == null ? null : DIALOGS.remove(context);
		ProgressDialog dialog = ref == null ? null : ref.get();
		if (dialog != null && dialog.isShowing()) {
			// Dismissing can throw when the activity's window is already gone, so the error is
			// logged and ignored.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void dismiss(Fragment fragment) {
		dismiss(fragment.getActivity());
	}
}
