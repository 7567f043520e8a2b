/*
 * Stand-in for the WeChat Open SDK's ConstantsAPI: the request type the app checks.
 */
package com.tencent.mm.sdk.openapi;

public final class ConstantsAPI {

    /** Type of a payment request and of its answer. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
