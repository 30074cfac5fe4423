// Stand-in for Baichuan's trade (Taobao item page and payment): answers unpaid; only a test's own setPaid(true) pays.
package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;

import java.util.Map;

public class TradeService {
    private static volatile boolean paid;

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void show(ItemDetailPage page, TaokeParams taokeParams, Activity activity, Map<String, String> exParams,
                     final TradeProcessCallback callback) {
        // Opens no item page, unlike Baichuan: it only posts onPaySuccess when setPaid(true) was
        // called, and onFailure(-1) otherwise.
        final boolean ok = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) callback.onPaySuccess(new TradeResult());
                else callback.onFailure(-1, "未支付");
            }
        });
    }
}
