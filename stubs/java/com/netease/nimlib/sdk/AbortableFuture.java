// Stand-in for NetEase NIM's abortable request: the result goes to the callback on the main thread unless aborted.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class AbortableFuture<T> {
    private final T result;
    private boolean aborted;

    public AbortableFuture(T result) {
        this.result = result;
    }

    public boolean abort() {
        aborted = true;
        return true;
    }

    public void setCallback(final RequestCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!aborted) callback.onSuccess(result);
            }
        });
    }
}
