// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): Alipay is a billing service that is not here, so
// every payment answers unpaid ("4000", payment failed; never the success status "9000"). No network.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available here");
        return result;
    }
}
