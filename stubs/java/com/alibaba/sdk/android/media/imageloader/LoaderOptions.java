// Stand-in for Baichuan's image-load options (a tag handed back with the result).
package com.alibaba.sdk.android.media.imageloader;

public class LoaderOptions {
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public static class Builder {
        private final LoaderOptions options = new LoaderOptions();

        public Builder tag(Object tag) {
            options.tag = tag;
            return this;
        }

        public LoaderOptions build() {
            return options;
        }
    }
}
