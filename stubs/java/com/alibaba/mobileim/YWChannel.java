// Stand-in for OpenIM's YWChannel: the app key given at init.
package com.alibaba.mobileim;

public class YWChannel {
    public static String getAppKey() {
        return YWAPI.appKey;
    }
}
