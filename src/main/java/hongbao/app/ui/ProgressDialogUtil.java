package hongbao.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/** One loading dialog per activity; dismiss does nothing when none is shown. */
public class ProgressDialogUtil {
	private static final Map<Context, ProgressDialog> DIALOGS = new WeakHashMap<Context, ProgressDialog>();

	public static void showLoading(Context context) {
		showWaiting(context, "加载中...");
	}

	public static void showLoading(Fragment fragment) {
		showLoading(fragment.getActivity());
	}

	public static void showWaiting(Context context, String message) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		ProgressDialog dialog = DIALOGS.get(context);
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			DIALOGS.put(context, dialog);
		}
		dialog.setMessage(message);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismiss(Context context) {
		ProgressDialog dialog = context == null ? null : DIALOGS.remove(context);
		if (dialog != null && dialog.isShowing()) {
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
