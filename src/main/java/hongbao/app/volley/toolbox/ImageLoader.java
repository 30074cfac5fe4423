/*
 * Holds only the ImageCache interface, a get and put store of bitmaps keyed by URL.
 */
package hongbao.app.volley.toolbox;

import android.graphics.Bitmap;

/** Holds the picture-cache contract that the base screens' memory and disk caches implement. */
public class ImageLoader {
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }
}
