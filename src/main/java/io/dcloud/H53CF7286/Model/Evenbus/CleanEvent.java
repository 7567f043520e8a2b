/*
 * Holds one int message for an event; setMsg returns the same instance so calls can be chained,
 * and getMsg gives 0 until it is set.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

public class CleanEvent {
    private int msg;

    public int getMsg() {
        return msg;
    }

    public CleanEvent setMsg(int msg) {
        this.msg = msg;
        return this;
    }
}
