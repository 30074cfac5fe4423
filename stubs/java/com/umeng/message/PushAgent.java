// Stand-in for Umeng Push 2.x's PushAgent: registers at once and answers this device's token.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void enable() {
    }

    public void enable(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Gives a locally made id, not a token issued by Umeng's push servers.
                callback.onRegistered(UmengRegistrar.getRegistrationId(context));
            }
        });
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void onAppStart() {
    }
}
