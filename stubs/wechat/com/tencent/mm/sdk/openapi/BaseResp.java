/*
 * Stand-in for the WeChat Open SDK's BaseResp: WeChat's answer to a request.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {

    /** For a payment: 0 paid, -1 failed, -2 cancelled by the user. */
    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    /** The ConstantsAPI type of the request answered. */
    public int getType() {
        return type;
    }
}
