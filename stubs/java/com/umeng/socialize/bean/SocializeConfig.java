// Stand-in for Umeng Social's config: no single-sign-on screen is started, so no handler awaits a result.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public void setSsoHandler(UMSsoHandler handler) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        // Always null, unlike Umeng, which returns the handler that was set.
        return null;
    }
}
