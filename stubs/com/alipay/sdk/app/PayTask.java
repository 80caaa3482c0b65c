// Billing stand-in for Alipay's SDK: no Alipay app or service is here, so every payment answers
// unpaid ("4000") and the order info it was handed is logged. Only a test's own call to
// setResultStatus changes the answer.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String sResultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", "payV2 " + orderInfo);
        Map<String, String> result = new HashMap<>();
        // Only resultStatus is filled; the real payV2 also returns result and memo, which read
        // null here.
        result.put("resultStatus", sResultStatus);
        return result;
    }
}
