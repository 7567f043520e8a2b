/*
 * Stand-in for the WeChat Open SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no registry serves: only the members
 * the app calls. Made by WXAPIFactory; see there for how it answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    /** Registers the app id with WeChat; false when WeChat is not installed. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands a request (e.g. a PayReq) to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Passes the answer WeChat put in intent to handler; false when intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
