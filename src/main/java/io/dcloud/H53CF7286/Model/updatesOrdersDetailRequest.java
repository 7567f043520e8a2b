/*
 * Request carrying an order id and a goods code, both as strings, each set through a setter that
 * returns this; neither has a default value.
 */
package io.dcloud.H53CF7286.Model;

public class updatesOrdersDetailRequest extends BaseModel {

    private String orderId;
    private String goodsCoding;

    public String getOrderId() {
        return orderId;
    }

    public updatesOrdersDetailRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getGoodsCoding() {
        return goodsCoding;
    }

    public updatesOrdersDetailRequest setGoodsCoding(String goodsCoding) {
        this.goodsCoding = goodsCoding;
        return this;
    }
}
