// Stand-in for OpenIM's WxLog.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class WxLog {
    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
