/*
 * Holds a cart JSON array and an order amount, with setters that return this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

import org.json.JSONArray;

public class GetMyCarResult extends BaseModel {

    private Integer orderMoney;
    private JSONArray userCart;

    /**
     * This accessor pair, named carList, reads and writes the userCart field, so the accessor name
     * and field name differ.
     */
    public JSONArray getCarList() {
        return userCart;
    }

    public GetMyCarResult setCarList(JSONArray userCart) {
        this.userCart = userCart;
        return this;
    }

    public Integer getOrderMoney() {
        return orderMoney;
    }

    public GetMyCarResult setOrderMoney(Integer orderMoney) {
        this.orderMoney = orderMoney;
        return this;
    }


}
