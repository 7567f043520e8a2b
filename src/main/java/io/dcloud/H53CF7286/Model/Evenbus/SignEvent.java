/*
 * Wraps one sign message string with a getter and a setter that returns this.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

import io.dcloud.H53CF7286.Model.BaseModel;

public class SignEvent extends BaseModel {
    public String getSignmsg() {
        return signmsg;
    }

    public SignEvent setSignmsg(String signmsg) {
        this.signmsg = signmsg;
        return this;
    }

    private String signmsg;
}
