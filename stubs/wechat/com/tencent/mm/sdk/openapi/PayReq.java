/*
 * Stand-in for the WeChat Open SDK's PayReq: a payment request, with the fields the app fills.
 */
package com.tencent.mm.sdk.openapi;

public class PayReq extends BaseReq {

    public String appId;
    /** What the shop's server registered the payment under. */
    public String prepayId;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
