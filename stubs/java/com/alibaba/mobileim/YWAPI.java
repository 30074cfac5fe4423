// Stand-in for OpenIM's YWAPI: keeps one in-memory IM kit per user id on this device.
package com.alibaba.mobileim;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final YWAPI INSTANCE = new YWAPI();
    private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();
    static Application application;
    static String appKey = "";

    public static YWAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Empty in this stub, so the flag has no effect; in the SDK it switches the SDK's log output
     * on or off.
     */
    public static void enableSDKLogOutput(boolean enable) {
    }

    /** A fresh app starts with an empty IM: no kits, tribes or conversations of an app before it. */
    public static synchronized void init(Application app, String key) {
        if (app != application) { KITS.clear(); com.alibaba.mobileim.tribe.IYWTribeService.clear(); }
        application = app;
        appKey = key;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        YWIMKit kit = KITS.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, key != null ? key : appKey);
            KITS.put(userId, kit);
        }
        return kit;
    }

    /** Answers a callback with success on the main thread. */
    public static void answer(final IWxCallback callback, final Object... result) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
