/*
 * Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry serves.
 * There is no WeChat here: the handle it makes says WeChat is not installed and sends nothing, so a payment stays
 * unpaid. Only a test's own call to setNextResult(errCode) makes WeChat "installed" for the next request, which is
 * then answered with that errCode the way WeChat answers: by starting <app package>.wxapi.WXPayEntryActivity with
 * the answer in its intent, for IWXAPI.handleIntent to read.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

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
