// Stand-in for the JD ad SDK's modal ad: has no ads to show (loading answers reqFailed).
package com.jd.jdadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JDModalAdView {
    private AdListener listener;

    public JDModalAdView(Context context, String adId, String size) {
    }

    public void setCustomParams(String params) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        // Fetches nothing, unlike the JD SDK; noAd posts reqFailed(204) only when a listener is
        // set.
        noAd(listener);
    }

    public void show() {
    }

    public void destroy() {
    }

    static void noAd(final AdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.reqFailed(204, "no ad");
            }
        });
    }
}
