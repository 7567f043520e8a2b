/*
 * Stand-in for the WeChat Open SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi): only the member the app uses.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    /** WeChat's answer to a request the app sent. */
    void onResp(BaseResp resp);
}
