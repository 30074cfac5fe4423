// Stand-in for Baichuan's image-load task: the tag and the loaded bitmap.
package com.alibaba.sdk.android.media.imageloader;

import android.graphics.Bitmap;

public class ImageLoaderTask {
    private final Object tag;
    private final ImageInfo info;

    public ImageLoaderTask(Object tag, Bitmap bitmap) {
        this.tag = tag;
        info = new ImageInfo(bitmap);
    }

    public Object getTag() {
        return tag;
    }

    public ImageInfo getImageInfo() {
        return info;
    }

    public static class ImageInfo {
        private final Bitmap bitmap;

        ImageInfo(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
