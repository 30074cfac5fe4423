/*
 * Shared static string plus a helper that reads string resources through the application instance.
 */
package hongbao.app.api;

import hongbao.app.App;

public class AppConfig {
	public static String murl = "";
	public static String getString(int strId) {
		String str = App.getInstance().getResources().getString(strId);
		return str;
	}
}
