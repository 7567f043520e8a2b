/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves: only the members the app
 * calls. There is no Alipay here: pay() answers as when the user backs out, resultStatus 6001 (cancelled), so a
 * payment stays unpaid. Only a test's own call to setNextResult(status) sets the next answer (e.g. "9000", paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus the next pay() answers. */
    public static synchronized void setNextResult(String resultStatus) {
        nextStatus = resultStatus;
    }

    private static synchronized String takeNextStatus() {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        return status;
    }

    /**
     * Pays for orderInfo; blocks, so call it off the main thread. The answer reads
     * "resultStatus={code};memo={};result={}".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + takeNextStatus() + "};memo={};result={}";
    }
}
