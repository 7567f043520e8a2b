/*
 * Pairs a user id and an order id as Strings, with setters that return this so both can be set in
 * one chained expression.
 */
package io.dcloud.H53CF7286.Model;

public class RandomSpecialGoods2Request extends BaseModel {
    private String userId;
    private String orderId;

    public String getUserId() {
        return userId;
    }

    public RandomSpecialGoods2Request setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public RandomSpecialGoods2Request setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
