/*
 * Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry serves.
 * There is no WeChat here: the handle it makes says WeChat is not installed and sends nothing, so a payment stays
 * unpaid. Only a test's own call to setNextResult(errCode) makes WeChat "installed" for the next request, which is
 * then answered with that errCode the way WeChat answers: by starting <app package>.wxapi.WXPayEntryActivity with
 * the answer in its intent, for IWXAPI.handleIntent to read. A paid answer (0) first sends WeChat's notice for the
 * PayReq's prepayId to the shop's server (system property shop.server, the stubs server's /pay/notify).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxapi_standin_type";
    private static final String EXTRA_ERR_CODE = "wxapi_standin_errcode";

    private static Integer nextResult;

    private WXAPIFactory() {
    }

    /** Test hook: the next request sent gets this errCode as its answer (0 = paid, -2 = cancelled). */
    public static synchronized void setNextResult(int errCode) {
        nextResult = errCode;
    }

    private static synchronized Integer takeNextResult() {
        Integer result = nextResult;
        nextResult = null;
        return result;
    }

    private static synchronized boolean installed() {
        return nextResult != null;
    }

    /** WeChat's notice to the shop's server that the order registered as prepayId is paid (pay type 22). */
    private static void notifyPaid(String prepayId) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("shop.server") + "/pay/notify").openConnection();
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("orderCode=" + URLEncoder.encode(prepayId, "UTF-8") + "&payType=22").getBytes("UTF-8"));
            }
            conn.getResponseCode();
            conn.disconnect();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the shop's server took no payment notice", e);
        }
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return installed();
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Integer errCode = takeNextResult();
                if (errCode == null) {
                    return false;
                }
                if (errCode == 0 && req instanceof PayReq) {
                    notifyPaid(((PayReq) req).prepayId);
                }
                String pkg = context.getPackageName();
                Intent answer = new Intent()
                        .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, errCode.intValue());
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR_CODE, -1)));
                return true;
            }
        };
    }
}
