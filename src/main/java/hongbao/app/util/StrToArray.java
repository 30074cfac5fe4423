/*
 * Splits on both the ASCII and the full-width comma; blank input gives null instead of an array.
 */
package hongbao.app.util;

public class StrToArray {

	/** Splits a comma-separated list; null or empty gives null. */
	public static String[] convertStrToArray(String str) {
		if (str == null || str.trim().length() == 0) {
			return null;
		}
		return str.split("[,，]");
	}
}
