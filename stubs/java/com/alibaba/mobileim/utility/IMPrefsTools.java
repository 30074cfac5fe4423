// Stand-in for OpenIM's IMPrefsTools: string preferences.
package com.alibaba.mobileim.utility;

import android.content.Context;

public class IMPrefsTools {
    public static void setStringPrefs(Context context, String key, String value) {
        context.getSharedPreferences("openim_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
