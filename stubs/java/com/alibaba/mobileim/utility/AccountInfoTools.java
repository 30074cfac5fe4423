// Stand-in for OpenIM's AccountInfoTools: the "appKey:" prefix of long user ids.
package com.alibaba.mobileim.utility;

import android.text.TextUtils;

public class AccountInfoTools {
    public static String getPrefix(String appKey) {
        return TextUtils.isEmpty(appKey) ? "" : appKey + ":";
    }
}
