// Stand-in for the JD ad SDK's banner: has no ads to show (an empty view; loading answers reqFailed).
package com.jd.jdadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class JDBannerAdView {
    private final View view;
    private AdListener listener;

    public JDBannerAdView(Context context, String adId, String size) {
        view = new FrameLayout(context);
    }

    public void setCustomParams(String params) {
    }

    public void setUserGender(String gender) {
    }

    public void setUserYob(String yob) {
    }

    public void setAppCategories(String categories) {
    }

    public void setAppKeyWords(String keywords) {
    }

    public void setUserCategories(String categories) {
    }

    public void setUserKeywords(String keywords) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        // Requests nothing and always fails with 204, unlike the JD SDK, which fetches an ad.
        JDModalAdView.noAd(listener);
    }

    public View getView() {
        return view;
    }

    public void destroy() {
    }
}
