/*
 * Carries an order id, a message and an amount as a boxed Double; setters return this for
 * chaining.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

import io.dcloud.H53CF7286.Model.BaseModel;

public class orderEvent extends BaseModel {
    public String getOrderId() {
        return orderId;
    }

    public orderEvent setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public orderEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Double getMoney() {
        return money;
    }

    public orderEvent setMoney(Double money) {
        this.money = money;
        return this;
    }

    /**
     * These fields are package-private, so classes in the same package can read or write them
     * without the accessors; money stays null until setMoney.
     */
    String orderId;
    String msg;
    Double money;

}
