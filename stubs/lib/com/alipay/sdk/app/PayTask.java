/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which hands an order to the Alipay app
 * or its web cashier. No payment can be made here: every order answers resultStatus "4000"
 * (payment failed), without any network call.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers {resultStatus: "4000", memo, result: ""}; nothing is paid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝支付不可用");
        result.put("result", "");
        return result;
    }
}
