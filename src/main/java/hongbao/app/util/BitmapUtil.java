/*
 * Bitmap helpers. comp scales to an exact size. degree reads a file's EXIF orientation and backs
 * both getBitmapDegree and getSmallBitmapBytes. getSmallBitmapBytes first decodes a picture
 * reduced by a power of two, then turns it upright by its EXIF angle, then JPEG-encodes it.
 */
package hongbao.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import hongbao.app.Album.LocalImageHelper;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/** Scales the bitmap to w x h; null when it cannot. */
	public static Bitmap comp(Bitmap bitmap, int w, int h) {
		// A missing bitmap or a zero or negative size would make createScaledBitmap fail, so null
		// is returned instead.
		if (bitmap == null || w <= 0 || h <= 0) {
			return null;
		}
		// The aspect ratio is not kept; the bitmap is stretched to exactly w x h.
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** EXIF rotation of the file in degrees (0, 90, 180 or 270). */
	public static int getBitmapDegree(LocalImageHelper.LocalFile file) {
		return degree(file.getPath());
	}

	private static int degree(String path) {
		try {
			// A file without an orientation tag reads as ORIENTATION_NORMAL. Mirrored and other
			// orientations also fall through to 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
			// An unreadable file or a non-JPEG is logged and treated as upright.
			e.printStackTrace();
		}
		return 0;
	}

	/** The picture at path shrunk to fit about w x h, turned upright, as JPEG bytes; null on failure. */
	public static byte[] getSmallBitmapBytes(String path, int w, int h, int quality) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass only reads the size into outWidth and outHeight; no pixels are loaded.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// The sample only doubles while the halved size still covers the target, so the result
		// never drops below w x h. For 4000x3000 into 800x600, the sample goes 1, 2, 4, then stops
		// at 8 because 500 < 800, so the picture decodes at about 1000x750.
		while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		// A path that cannot be decoded fails both passes. In the first pass, the size fields stay
		// negative, so the loop never runs, and the decode here returns null.
		if (bitmap == null) {
			return null;
		}
		int degree = degree(path);
		if (degree != 0) {
			Matrix m = new Matrix();
			m.postRotate(degree);
			// createBitmap with the matrix gives a new, rotated bitmap; for 90 or 270 degrees
			// width and height swap.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// quality is the JPEG quality from 0 to 100.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}
}
