// Stand-in for Umeng Social's WeChat handler.
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Activity activity, String appId, String appSecret) {
    }

    /**
     * Does nothing in this stub, unlike Umeng Social, where true makes this handler share to
     * WeChat Moments instead of a chat.
     */
    public void setToCircle(boolean toCircle) {
    }
}
