// Stand-in for Baichuan's CallbackContext: the stand-ins start no screens for a result.
package com.alibaba.sdk.android.callback;

import android.content.Intent;

public class CallbackContext {
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
