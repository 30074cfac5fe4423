// Stand-in for the JD ad SDK's listener.
package com.jd.jdadsdk;

public interface AdListener {
    void reqFailed(int reason, String message);

    void reqSuccess();

    void showSuccess();

    void onLoadingFinish();

    void onClickAd();
}
