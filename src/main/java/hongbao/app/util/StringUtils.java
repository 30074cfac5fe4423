/*
 * String helpers: a blank check, and the gap in milliseconds between two times given as text or as
 * seconds.
 */
package hongbao.app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Milliseconds from start to end ("yyyy-MM-dd HH:mm:ss" or Unix seconds); -1 when unreadable. */
	public static long dateCha(String start, String end) {
		try {
			// Any unreadable value, including a null, is caught and returns -1. A real difference
			// of -1 ms looks the same.
			return millis(end) - millis(start);
		} catch (Exception e) {
			return -1;
		}
	}

	private static long millis(String s) throws Exception {
		s = s.trim();
		if (s.matches("\\d+")) {
			// Up to 10 digits count as seconds: "1000" gives 1,000,000 ms. Longer digit strings
			// are taken as milliseconds already.
			return s.length() > 10 ? Long.parseLong(s) : Long.parseLong(s) * 1000;
		}
		// Parsing uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime();
	}
}
