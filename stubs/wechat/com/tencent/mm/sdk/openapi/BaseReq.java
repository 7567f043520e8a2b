/*
 * Stand-in for the WeChat Open SDK's BaseReq: a request the app sends to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    /** One of the ConstantsAPI types. */
    public abstract int getType();
}
