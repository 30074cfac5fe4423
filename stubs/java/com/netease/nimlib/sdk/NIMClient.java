// Stand-in for NetEase NIM's client: services and notification settings; sign-in answers as signed in.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();
    private static boolean notification;
    private static StatusBarNotificationConfig config;

    public static synchronized <T> T getService(Class<T> type) {
        Object s = SERVICES.get(type);
        if (s == null) {
            try {
                s = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            SERVICES.put(type, s);
        }
        return type.cast(s);
    }

    public static void toggleNotification(boolean on) {
        // The flag is only stored, so no notification ever shows, unlike NIM.
        notification = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig c) {
        config = c;
    }
}
