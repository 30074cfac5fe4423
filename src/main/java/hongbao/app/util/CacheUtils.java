/*
 * Reads a boolean from the private "cache_utils" preferences, returning defValue when the key has
 * not been stored.
 */
package hongbao.app.util;

import android.content.Context;

public class CacheUtils {

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences("cache_utils", Context.MODE_PRIVATE).getBoolean(key, defValue);
	}
}
