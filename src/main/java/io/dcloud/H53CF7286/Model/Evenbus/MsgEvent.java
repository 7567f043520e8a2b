/*
 * Carries an int code plus two detail strings, each set by a setter that returns this so calls can
 * be chained.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

public class MsgEvent {

    /**
     * Holds this preset value until setMsg is called, so an unset event is not read as 0.
     */
    private int Msg = -89757;

    /**
     * Both detail strings start empty, so their getters return an empty string rather than null
     * unless null is set explicitly.
     */
    private String detail = "";
    private String detail2 = "";

    public int getMsg() {
        return Msg;
    }

    public MsgEvent setMsg(int msg) {
        Msg = msg;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public MsgEvent setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public String getDetail2() {
        return detail2;
    }

    public MsgEvent setDetail2(String detail2) {
        this.detail2 = detail2;
        return this;
    }
}
