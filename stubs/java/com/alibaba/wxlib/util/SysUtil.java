// Stand-in for OpenIM's SysUtil: whether this is the app's main process.
package com.alibaba.wxlib.util;

import android.app.Application;

public class SysUtil {
    public static boolean isMainProcess(Application application) {
        String name = Application.getProcessName();
        return name == null || name.equals(application.getPackageName());
    }
}
