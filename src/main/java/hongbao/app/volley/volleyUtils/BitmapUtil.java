/*
 * Encodes a bitmap as PNG bytes; PNG is lossless, so the quality argument 100 has no effect.
 */
package hongbao.app.volley.volleyUtils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    /** PNG bytes of bitmap (for the disk image cache). */
    public static byte[] convertBitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
