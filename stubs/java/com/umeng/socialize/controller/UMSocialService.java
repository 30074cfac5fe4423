// Stand-in for Umeng Social's service: records what was to be shared (SHARED) and answers as a platform that is
// not installed, unless a test's own setShareSuccess(true) makes shares succeed; OAuth answers as the platform user
// signed in on this device.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMSocialService {
    public static final int NOT_INSTALLED = 40000;
    /** "PLATFORM: title | text | link | image" for each share asked for. */
    public static final List<String> SHARED = new CopyOnWriteArrayList<String>();
    private static volatile boolean shareSuccess;
    private final SocializeConfig config = new SocializeConfig();
    private BaseShareContent content;

    /** For tests only. */
    public static void setShareSuccess(boolean success) {
        shareSuccess = success;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        this.content = content;
    }

    public void postShare(Activity activity, final SHARE_MEDIA media, final SocializeListeners.SnsPostListener listener) {
        // Opens no platform, unlike Umeng: the share is only recorded in SHARED and answered with
        // NOT_INSTALLED (40000), or with 200 after setShareSuccess(true).
        SHARED.add(media + ": " + content);
        final int code = shareSuccess ? 200 : NOT_INSTALLED;
        listener.onStart();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(media, code, new SocializeEntity());
            }
        });
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA media, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(media);
        post(new Runnable() {
            @Override
            public void run() {
                // No platform sign-in, unlike Umeng: the uid is built from the platform name, so
                // WEIXIN gives weixin_device_user.
                Bundle value = new Bundle();
                value.putString("uid", uid(media));
                listener.onComplete(value, media);
            }
        });
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA media, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        post(new Runnable() {
            @Override
            public void run() {
                // Makes no platform call, unlike Umeng: the profile is made up here, with empty
                // image links.
                Map<String, Object> info = new HashMap<String, Object>();
                String name = media.name().toLowerCase() + "用户";
                info.put("uid", uid(media));
                info.put("screen_name", name);
                info.put("nickname", name);
                info.put("profile_image_url", "");
                info.put("headimgurl", "");
                listener.onComplete(200, info);
            }
        });
    }

    private static String uid(SHARE_MEDIA media) {
        return media.name().toLowerCase() + "_device_user";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
