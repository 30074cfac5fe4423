/*
 * Opens the package installer for an APK file through a VIEW intent with the package MIME type.
 */
package hongbao.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class TDevice {

	public static void installAPK(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets this start from a non-activity context, such as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
