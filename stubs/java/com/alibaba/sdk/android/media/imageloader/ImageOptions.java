// Stand-in for Baichuan's image options (size and pixel format of a loaded image).
package com.alibaba.sdk.android.media.imageloader;

import android.graphics.Bitmap;

public class ImageOptions {
    private int width, height;
    private Bitmap.Config format;

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder width(int width) {
            options.width = width;
            return this;
        }

        public Builder height(int height) {
            options.height = height;
            return this;
        }

        public Builder format(Bitmap.Config format) {
            options.format = format;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
