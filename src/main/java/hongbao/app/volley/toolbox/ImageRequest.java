/*
 * Decodes a GET reply in up to three steps: a bounds-only pass to read the size, a real decode
 * subsampled by the largest power of two that keeps the picture at least the target size, and an
 * exact rescale down to the target. Results go to listener without a null check.
 */
package hongbao.app.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hongbao.app.volley.NetworkResponse;
import hongbao.app.volley.ParseError;
import hongbao.app.volley.Request;
import hongbao.app.volley.Response;

/** Loads a picture, scaled down (aspect kept) to fit maxWidth x maxHeight; 0 leaves that side free. */
public class ImageRequest extends Request<Bitmap> {
    private final Response.Listener<Bitmap> listener;
    /**
     * Zero or negative leaves that side free, since only positive limits enter the scale.
     */
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        Bitmap.Config config, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled, left
        // non-positive for undecodable bytes.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int width = options.outWidth;
        int height = options.outHeight;
        float scale = 1f;
        // An unknown size keeps scale 1 and decodes at full size. Example: 1000x500 into 200x0
        // gives min(0.2, 1) = 0.2.
        if (width > 0 && height > 0) {
            scale = Math.min(maxWidth > 0 ? (float) maxWidth / width : 1f, maxHeight > 0 ? (float) maxHeight / height : 1f);
        }
        int sample = 1;
        // Example with scale 0.2: 2*0.2 and 4*0.2 stay within 1 but 8*0.2 does not, so sample is 4
        // and the decode gives 250x125.
        while (scale < 1f && sample * 2 * scale <= 1f) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Null when the bytes, an empty body included, are not a decodable picture.
        if (bitmap == null) {
            return Response.error(new ParseError("undecodable image"));
        }
        if (scale < 1f) {
            // At least 1 pixel per side, so tiny scales never give zero size; the 250x125 example
            // becomes 200x100.
            int w = Math.max(1, Math.round(width * scale));
            int h = Math.max(1, Math.round(height * scale));
            // Skips the rescale when subsampling already reached the target size.
            if (bitmap.getWidth() > w || bitmap.getHeight() > h) {
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        }
        // On a cache hit the entry is rebuilt from stored headers, and RequestQueue does not store
        // it again.
        return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        listener.onResponse(response);
    }
}
