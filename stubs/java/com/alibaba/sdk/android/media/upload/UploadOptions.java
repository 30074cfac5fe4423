// Stand-in for Baichuan's upload options: the folder and the name to store a file under.
package com.alibaba.sdk.android.media.upload;

public class UploadOptions {
    private String dir, aliases;

    public String getDir() {
        return dir;
    }

    public String getAliases() {
        return aliases;
    }

    public static class Builder {
        private final UploadOptions options = new UploadOptions();

        public Builder dir(String dir) {
            options.dir = dir;
            return this;
        }

        public Builder aliases(String aliases) {
            options.aliases = aliases;
            return this;
        }

        public UploadOptions build() {
            return options;
        }
    }
}
