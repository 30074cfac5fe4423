/*
 * Keeps one account string in a static field; each setAccount call overwrites it.
 */
package hongbao.app.ing;

/** The NIM account signed in on this device. */
public class DemoCache {
	private static String account;

	public static void setAccount(String account) {
		DemoCache.account = account;
	}
}
