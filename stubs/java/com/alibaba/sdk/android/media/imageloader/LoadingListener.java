// Stand-in for Baichuan's image-load listener.
package com.alibaba.sdk.android.media.imageloader;

public interface LoadingListener {
    void onLoadingFailed(ImageLoaderTask task, String message);

    void onLoadingComplete(ImageLoaderTask task);
}
