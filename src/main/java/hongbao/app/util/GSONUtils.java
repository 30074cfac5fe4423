/*
 * One shared Gson parses JSON. The Type overload serves generic targets such as lists, whose
 * element type a Class cannot carry.
 */
package hongbao.app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GSONUtils {
	private static final Gson GSON = new Gson();

	public static <T> T parseJson(Type type, String json) {
		return GSON.fromJson(json, type);
	}

	public static <T> T parseJson(Class<T> cls, String json) {
		return GSON.fromJson(json, cls);
	}
}
