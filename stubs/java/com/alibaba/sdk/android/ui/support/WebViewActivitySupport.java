// Stand-in for Baichuan's web-view support: no Taobao web cookies on this device.
package com.alibaba.sdk.android.ui.support;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivitySupport {
    private static final WebViewActivitySupport INSTANCE = new WebViewActivitySupport();

    public static WebViewActivitySupport getInstance() {
        return INSTANCE;
    }

    public Map<String, String[]> getCookies() {
        return new HashMap<String, String[]>();
    }
}
