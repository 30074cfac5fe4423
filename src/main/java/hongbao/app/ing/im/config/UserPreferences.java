/*
 * Reads the NIM notification switch from the private "nim_user" preferences file and supplies a
 * status-bar notification config.
 */
package hongbao.app.ing.im.config;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import hongbao.app.App;

/** NIM notification settings: the on/off switch (on unless set) and the status-bar config. */
public class UserPreferences {

	public static boolean getNotificationToggle() {
		return App.getContext().getSharedPreferences("nim_user", Context.MODE_PRIVATE).getBoolean("notification", true);
	}

	public static StatusBarNotificationConfig getStatusConfig() {
		// Builds a new, default-constructed config on every call, and nothing from preferences is
		// applied to it.
		return new StatusBarNotificationConfig();
	}
}
