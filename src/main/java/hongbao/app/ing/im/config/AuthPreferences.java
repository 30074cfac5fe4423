/*
 * Stores the NIM account and token as strings in the private "nim_auth" preferences file, with one
 * commit per value.
 */
package hongbao.app.ing.im.config;

import android.content.Context;

import hongbao.app.App;

/** NIM sign-in account and token, kept in SharedPreferences. */
public class AuthPreferences {

	public static void saveUserAccount(String account) {
		save("account", account);
	}

	public static void saveUserToken(String token) {
		save("token", token);
	}

	private static void save(String key, String value) {
		// commit() writes on the calling thread before it returns, and a later save of the same
		// key overwrites the earlier value.
		App.getContext().getSharedPreferences("nim_auth", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
