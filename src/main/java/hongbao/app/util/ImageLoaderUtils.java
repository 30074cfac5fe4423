/*
 * Builds Universal Image Loader display options. All options cache in memory and on disk and turn
 * pictures by their EXIF data. The int variants show the given drawable while loading, on failure
 * and for an empty address.
 */
package hongbao.app.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderUtils {

	/** No placeholder; cached in memory and on disk. */
	public static DisplayImageOptions createOptions() {
		// considerExifParams makes the loader rotate pictures by their EXIF orientation.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	/** Shows res while loading, on failure and for an empty address; cached in memory and on disk. */
	public static DisplayImageOptions createOptions(int res) {
		return builder(res).build();
	}

	public static DisplayImageOptions createRGBOptions(int res) {
		// RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency, so it suits opaque
		// photos.
		return builder(res).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private static DisplayImageOptions.Builder builder(int res) {
		return new DisplayImageOptions.Builder().showImageOnLoading(res).showImageOnFail(res)
				.showImageForEmptyUri(res).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
	}
}
