/*
 * Device helpers: network type, copying to the clipboard with a toast, random name parts, and
 * ordering upload addresses by the number after their last "-".
 */
package hongbao.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Comparator;
import java.util.UUID;

public class Utils {

	/** 0 = no network, 1 = Wi-Fi, 2 = other. */
	public static int getNetState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Every connected type other than Wi-Fi, mobile data included, gives 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static void CopyToBoard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
		// The toast shows right after the copy; there is no check that the clipboard accepted it.
		Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
	}

	/** Random name part without "-", so the index after the last "-" of an upload name stays readable. */
	public static String getRandomString() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Orders upload addresses "...-<index>.<ext>" by their index. */
	public static Comparator<String> sort() {
		return new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// Indices are small, so subtracting them cannot overflow.
				return index(a) - index(b);
			}
		};
	}

	private static int index(String s) {
		int dot = s.lastIndexOf('.');
		try {
			// The number is read between the last "-" and the last "."; without a later dot it
			// runs to the end. For ".../a-3.jpg" that is "3", so the index is 3.
			return Integer.parseInt(s.substring(s.lastIndexOf('-') + 1, dot > s.lastIndexOf('-') ? dot : s.length()));
		} catch (Exception e) {
			// A name with no number where one is expected sorts as index 0.
			return 0;
		}
	}
}
