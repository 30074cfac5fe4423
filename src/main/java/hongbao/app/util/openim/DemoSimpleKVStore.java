/*
 * Stores the IM sound and vibration switches as ints in the private "openim_kv" preferences. Each
 * getter falls back to 1 when nothing has been stored.
 */
package hongbao.app.util.openim;

import android.content.Context;
import android.content.SharedPreferences;

import hongbao.app.App;

/** IM notification switches kept in SharedPreferences (1 = on, the default). */
public class DemoSimpleKVStore {

	private static SharedPreferences sp() {
		// The preferences object is fetched on every call rather than kept in a field.
		return App.getContext().getSharedPreferences("openim_kv", Context.MODE_PRIVATE);
	}

	public static int getNeedSound() {
		return sp().getInt("needSound", 1);
	}

	public static void setNeedSound(int v) {
		// commit writes synchronously and returns only after the write, unlike apply.
		sp().edit().putInt("needSound", v).commit();
	}

	public static int getNeedVibration() {
		return sp().getInt("needVibration", 1);
	}

	public static void setNeedVibration(int v) {
		sp().edit().putInt("needVibration", v).commit();
	}
}
