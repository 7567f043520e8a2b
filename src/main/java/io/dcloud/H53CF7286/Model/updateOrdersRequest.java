/*
 * Request carrying an order type, order id and pay type, all as strings, with setters that return
 * this; unlike the Interface request classes here it has no key field.
 */
package io.dcloud.H53CF7286.Model;

public class updateOrdersRequest extends BaseModel {

    private String orderType;
    private String orderId;
    private String payType;

    public String getOrderType() {
        return orderType;
    }

    public updateOrdersRequest setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public updateOrdersRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getPayType() {
        return payType;
    }

    public updateOrdersRequest setPayType(String payType) {
        this.payType = payType;
        return this;
    }
}
