// Stands in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). Alipay's app and its
// payment host are not here, so nobody can pay: every payment answers unpaid (resultStatus 6001,
// the payer left the cashier) and no H5 pay page is taken over. A test can have the next payment
// answer as the payer would, e.g. answerNext("9000") for paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String next;

    public PayTask(Activity activity) {
    }

    /** The resultStatus the next payment answers with; afterwards payments answer unpaid again. */
    public static void answerNext(String resultStatus) {
        next = resultStatus;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = next != null ? next : "6001";
        next = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }

    public synchronized boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
