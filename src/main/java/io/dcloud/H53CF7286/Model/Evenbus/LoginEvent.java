/*
 * Wraps one login message string, read with getLogMsg and set with a setter that returns this for
 * chaining.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

import io.dcloud.H53CF7286.Model.BaseModel;

public class LoginEvent extends BaseModel {
    public String getLogMsg() {
        return logMsg;
    }

    public LoginEvent setLogMsg(String logMsg) {
        this.logMsg = logMsg;
        return this;
    }

    String logMsg;
}
