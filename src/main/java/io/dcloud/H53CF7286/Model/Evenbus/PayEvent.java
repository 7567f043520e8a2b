/*
 * Holds a payment status code, a message and a pay type for a payment result; setters return this
 * so they can be chained.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

import io.dcloud.H53CF7286.Model.BaseModel;

public class PayEvent extends BaseModel {
    /**
     * payCode and payType default to 0 and Msg to null until their setters run.
     */
    private int payCode;
    private String Msg;

    private int payType;

    public int getPayType() {
        return payType;
    }

    public PayEvent setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public int getPayCode() {
        return payCode;
    }

    /**
     * Whichever branch the switch takes, the stored value ends as the argument itself, e.g.
     * setPayCode(9000) with payType 1 leaves getPayCode() returning 9000.
     */
    public PayEvent setPayCode(int payCode) {
        // 按支付类型换算状态码,随后仍以原始状态码覆盖
        switch (payType) {
            case 1:
                if (payCode == 9000)
                    this.payCode = 0;
                else if (payCode == 8000)
                    this.payCode = 2;
                else
                    this.payCode = 1;
                break;
            case 2:
                if (payCode == 0)
                    this.payCode = 0;
                else if (payCode == -2)
                    this.payCode = 1;
                else
                    this.payCode = 2;
                break;
        }
        this.payCode = payCode;
        return this;
    }

    public String getMsg() {
        return Msg;
    }

    public PayEvent setMsg(String msg) {
        Msg = msg;
        return this;
    }
}
