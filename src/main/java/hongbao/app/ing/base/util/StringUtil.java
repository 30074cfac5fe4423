/*
 * True for null or a zero-length string; whitespace-only strings count as non-empty.
 */
package hongbao.app.ing.base.util;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
