/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves: only the members the app
 * calls. There is no Alipay here: pay() answers as when the user backs out, resultStatus 6001 (cancelled), so a
 * payment stays unpaid. Only a test's own call to setNextResult(status) sets the next answer (e.g. "9000", paid); a
 * paid answer first sends Alipay's notice for the orderInfo's out_trade_no to the shop's server (system property
 * shop.server, the stubs server's /pay/notify).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
        String status = takeNextStatus();
        if ("9000".equals(status)) {
            String mark = "out_trade_no=\"";
            int start = orderInfo.indexOf(mark) + mark.length();
            notifyPaid(orderInfo.substring(start, orderInfo.indexOf('"', start)));
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }

    /** Alipay's notice to the shop's server that the order orderCode is paid (pay type 21). */
    private static void notifyPaid(String orderCode) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("shop.server") + "/pay/notify").openConnection();
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("orderCode=" + URLEncoder.encode(orderCode, "UTF-8") + "&payType=21").getBytes("UTF-8"));
            }
            conn.getResponseCode();
            conn.disconnect();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the shop's server took no payment notice", e);
        }
    }
}
