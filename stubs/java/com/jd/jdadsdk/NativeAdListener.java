// Stand-in for the JD ad SDK's native-ad listener.
package com.jd.jdadsdk;

import java.util.List;

public interface NativeAdListener {
    void onLoadAd(List adList);

    void onLoadFailed(int errCode);
}
