// Stand-in for Umeng's community SDK: signing in with the app's own account answers success at once.
package com.umeng.comm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

public class CommunitySDK {
    public void loginToUmengServerBySelfAccount(Context context, final CommUser user, final LoginListener listener) {
        listener.onStart();
        // Makes no server call, unlike Umeng: it always answers 200 with the given user.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(200, user);
            }
        });
    }
}
