// Stand-in for the JD ad SDK's native ad (never handed out: there are no ads).
package com.jd.jdadsdk;

import android.content.Context;
import android.view.View;

public class NativeAdRef {
    private String imgUrl, title, desc;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void onClicked(View view) {
    }

    public void doShowReport(Context context) {
    }
}
