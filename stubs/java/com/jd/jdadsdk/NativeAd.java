// Stand-in for the JD ad SDK's native ads: has no ads to show (loading answers onLoadFailed).
package com.jd.jdadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String adId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(int count, int size) {
        // Always fails with 204, where the JD SDK would request ads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadFailed(204);
            }
        });
    }
}
