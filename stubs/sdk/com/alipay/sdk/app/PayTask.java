// Stand-in for the Alipay payment SDK: no payment is made; every payV2 answers "user cancelled" (6001) unless a test sets it paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: while true, payV2 answers success ("9000"). Defaults to false (unpaid).
     */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /**
     * Answers with the result keys Alipay uses: "resultStatus" and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored and no payment page is shown, unlike Alipay's
        // PayTask, which runs its payment flow for the order. The map also lacks the "result"
        // entry Alipay returns.
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
