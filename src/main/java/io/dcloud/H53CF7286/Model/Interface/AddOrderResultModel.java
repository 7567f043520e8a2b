/*
 * Holds the result of adding an order, namely a code string, the order id, a pay price and a user
 * JSON object; setters return this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

import org.json.JSONObject;

public class AddOrderResultModel extends BaseModel {
    public JSONObject getUser() {
        return user;
    }

    public AddOrderResultModel setUser(JSONObject user) {
        this.user = user;
        return this;
    }

    /**
     * Kept as a raw org.json JSONObject, so callers read its values themselves.
     */
    private JSONObject user;

    public String getCode() {
        return code;
    }

    public AddOrderResultModel setCode(String code) {
        this.code = code;
        return this;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public AddOrderResultModel setOrderId(Integer orderId) {
        this.orderId = orderId;
        return this;
    }

    private String code;

    public Double getPayPrice() {
        return payPrice;
    }

    public AddOrderResultModel setPayPrice(Double payPrice) {
        this.payPrice = payPrice;
        return this;
    }

    /**
     * payPrice and orderId are boxed, so both are null until set.
     */
    private Double payPrice;
    private Integer orderId;
}
