/*
 * Shows and hides the soft keyboard for an EditText through the InputMethodManager system service.
 */
package hongbao.app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBordUtil {

	public static void openKeybord(EditText editText, Context context) {
		// showSoftInput works on a focused view, so focus is requested first.
		editText.requestFocus();
		imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void closeKeybord(EditText editText, Context context) {
		// Hiding goes by the view's window token, so the view must be attached to a window.
		imm(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private static InputMethodManager imm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
