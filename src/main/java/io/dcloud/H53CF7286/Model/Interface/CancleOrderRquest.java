/*
 * Request carrying an order id and a key set from MyApp.getMD5_KEY() in the constructor; only the
 * order id has accessors.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class CancleOrderRquest extends BaseModel {
    public CancleOrderRquest() {
        key = MyApp.getMD5_KEY();
    }

    public String getOrderId() {
        return orderId;
    }

    public CancleOrderRquest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    private String orderId;
    private String key;
}
