/*
 * Holds the pull-to-refresh log tag and a static deprecation-warning entry point.
 */
package hongbao.app.pulltorefresh.internal;

public class Utils {

	final static String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String depreacted, String replacement) {

	}
}
