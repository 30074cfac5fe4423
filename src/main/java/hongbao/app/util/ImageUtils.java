/*
 * Copies a picture from a web address or a local file to filePath, creating missing parent
 * folders. It then broadcasts a media scan so the gallery lists the new file. Stream and I/O
 * errors go to the caller.
 */
package hongbao.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageUtils {

	/** Copies the picture at src (a web address or a file) to filePath and tells the gallery about it. */
	public static void saveImageToSD(Context context, String filePath, String src, String fileName) throws IOException {
		File file = new File(filePath);
		file.getParentFile().mkdirs();
		// Any src starting with "http" is opened as a URL; everything else is read as a local file
		// path.
		InputStream in = src.startsWith("http") ? new URL(src).openStream() : new FileInputStream(src);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		// The scan broadcast only runs after both streams have closed without an exception.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
