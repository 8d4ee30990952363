// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): takes one payment for an order
// string and returns Alipay's result string "resultStatus={..};memo={..};result={..}". Nobody pays
// here: the answer is 6001 (the payer cancelled) unless a test has called setNextResultStatus, whose
// status is used for the next payment only.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the next payment answers with this result status (e.g. "9000" = paid), once. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus;
        nextResultStatus = null;
        return status == null ? "6001" : status;
    }

    /** Blocks until Alipay answers; must not be called on the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }
}
