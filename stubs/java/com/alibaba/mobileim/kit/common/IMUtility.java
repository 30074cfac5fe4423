// Stand-in for OpenIM's IMUtility: a tribe member's shown name.
package com.alibaba.mobileim.kit.common;

import android.text.TextUtils;

public class IMUtility {
    public static String getTribeShowName(String userId, String appKey, String tribeNick) {
        return TextUtils.isEmpty(tribeNick) ? userId : tribeNick;
    }
}
