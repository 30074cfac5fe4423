/*
 * Makes fixed-size thumbnails on the background pool Util.SERVICE and shows them on the main
 * thread. loadImage shows the loading image first and records the path as the view's latest
 * request. It then submits a task that waits while paused and builds the thumbnail. On the main
 * thread the bitmap is applied only if the view still wants that path. setPauseWork holds or
 * releases all waiting tasks, for example during a fast scroll.
 */
package hongbao.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads thumbnails off the main thread: a frame of a video (file or web address) or a picture
 * file, cut to the requested size. A view shows the loading image until its latest request ends.
 */
public class ImageResizer {
	/**
	 * Holds the latest path asked for each view. Weak keys let views that are gone drop out, and
	 * the check before display keeps a recycled view from showing an older result.
	 */
	private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/**
	 * The target thumbnail size in pixels; the context passed to the constructors is not kept.
	 */
	private final int width, height;
	private int loadingRes;
	private final Object pauseLock = new Object();
	/**
	 * Read and written only while holding pauseLock, so background tasks see changes made on the
	 * caller's thread.
	 */
	private boolean pause;

	public ImageResizer(Context context, int size) {
		this(context, size, size);
	}

	public ImageResizer(Context context, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setLoadingImage(int res) {
		loadingRes = res;
	}

	public void setPauseWork(boolean pause) {
		synchronized (pauseLock) {
			this.pause = pause;
			if (!pause) {
				// Clearing the pause wakes every task blocked in wait() so they go on to decode.
				pauseLock.notifyAll();
			}
		}
	}

	public void loadImage(final String path, final ImageView view) {
		if (loadingRes != 0) {
			view.setImageResource(loadingRes);
		}
		// Without a path nothing is queued, and the view keeps the loading image.
		if (path == null || path.length() == 0) {
			return;
		}
		PENDING.put(view, path);
		Util.SERVICE.submit(new Runnable() {
			@Override
			public void run() {
				synchronized (pauseLock) {
					// The loop checks the flag again after each wake-up, because wait() can return
					// while still paused.
					while (pause) {
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {
							// An interrupted task ends without decoding, and the view keeps its
							// loading image.
							return;
						}
					}
				}
				final Bitmap bitmap = thumbnail(path);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// A view reused for another path drops this result. For example, if the
						// view asked for a.mp4 and then b.jpg, the a.mp4 bitmap no longer matches
						// and is not shown.
						if (bitmap != null && path.equals(PENDING.get(view))) {
							PENDING.remove(view);
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap thumbnail(String path) {
		Bitmap b = null;
		MediaMetadataRetriever r = new MediaMetadataRetriever();
		try {
			if (path.startsWith("http")) {
				// The overload with a header map is the one that accepts a web address as the data
				// source.
				r.setDataSource(path, new HashMap<String, String>());
			} else {
				r.setDataSource(path);
			}
			b = r.getFrameAtTime();
		} catch (Throwable e) {
			// not a video: read it as a picture below
		} finally {
			try {
				r.release();
			} catch (Throwable e) {
				// nothing to release
			}
		}
		// Web addresses only get a video frame; there is no picture fallback for them.
		if (b == null && !path.startsWith("http")) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			// The sample is the smaller of the two size ratios, and never below 1; max(width, 1)
			// avoids dividing by zero. For 3000x2000 into 200x200, min(15, 10) gives 10, which the
			// decoder lowers to 8, a power of two.
			opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / Math.max(width, 1), opts.outHeight / Math.max(height, 1)));
			opts.inJustDecodeBounds = false;
			b = BitmapFactory.decodeFile(path, opts);
		}
		// extractThumbnail scales and centre-crops to exactly width x height.
		return b == null ? null : ThumbnailUtils.extractThumbnail(b, width, height);
	}
}
