// Stand-in for Baichuan's upload task: progress and the uploaded file's address.
package com.alibaba.sdk.android.media.upload;

public class UploadTask {
    private final long current, total;
    private final Result result = new Result();

    public UploadTask(long current, long total, String url) {
        this.current = current;
        this.total = total;
        result.url = url;
    }

    public Result getResult() {
        return result;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    public static class Result {
        public String url;
    }
}
