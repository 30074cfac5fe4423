/*
 * Shows web pictures in views using one in-memory LRU cache shared by the whole app. A cache hit
 * is shown at once. Otherwise the view gets the default picture, and an ImageRequest goes to the
 * app's request queue. The answer is cached and shown only if the view still waits for that
 * address.
 */
package hongbao.app.util.imagecache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import hongbao.app.App;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.util.Map;
import java.util.WeakHashMap;

/** Shows a web picture in a view through the app's Volley queue, keeping decoded pictures in memory. */
public class ImageCacheManager {
	/**
	 * The cache gets an eighth of the maximum heap, and sizeOf counts each entry in bytes, so the
	 * limit is a byte budget, not an entry count.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/**
	 * Latest address per view, with weak keys. A recycled view that asked for another address
	 * ignores older answers.
	 */
	private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

	public static void CacheImage(final String url, final ImageView view, int defaultRes) {
		Bitmap cached = url == null ? null : CACHE.get(url);
		if (cached != null) {
			// Clearing the pending entry stops an older request that is still running from
			// replacing the picture shown now.
			PENDING.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(defaultRes);
		if (url == null || url.length() == 0) {
			return;
		}
		PENDING.put(view, url);
		App.getInstance().getRequestQueue().add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				// The picture is cached even when the view has moved on, so the next request for
				// the address is a hit.
				CACHE.put(url, bitmap);
				if (url.equals(PENDING.get(view))) {
					PENDING.remove(view);
					view.setImageBitmap(bitmap);
				}
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request leaves the default picture in place.
				PENDING.remove(view);
			}
		}));
	}
}
