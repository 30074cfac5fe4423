// Stand-in for Alipay's PayTask: answers unpaid (resultStatus 6001); only a test's own setPaid(true) answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public String pay(String orderInfo) {
        // Returns at once, unlike Alipay, which runs the payment first.
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
