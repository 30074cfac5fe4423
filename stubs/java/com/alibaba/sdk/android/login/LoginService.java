// Stand-in for Baichuan's Taobao sign-in: answers as for the Taobao user signed in on this device. Its login page is a
// web view whose cookies the SDK syncs, so the cookie sync manager exists once it has run.
package com.alibaba.sdk.android.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;

public class LoginService {
    public void showLogin(Activity activity, final LoginCallback callback) {
        android.webkit.CookieSyncManager.createInstance(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Session("taobao_device_user", "淘宝用户", ""));
            }
        });
    }
}
