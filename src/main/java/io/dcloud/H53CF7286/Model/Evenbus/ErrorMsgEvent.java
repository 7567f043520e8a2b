/*
 * Carries a single error message string; getMsg returns null until setMsg is called, and the
 * setter returns this so it can be chained.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

import io.dcloud.H53CF7286.Model.BaseModel;

public class ErrorMsgEvent extends BaseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public ErrorMsgEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
