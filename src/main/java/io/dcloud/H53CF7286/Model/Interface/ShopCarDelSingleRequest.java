/*
 * Request naming one cart entry by orderCartId, with a key read from MyApp.getMD5_KEY() when the
 * object is created.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class ShopCarDelSingleRequest extends BaseModel {
    private String key = MyApp.getMD5_KEY();
    private String orderCartId;

    public String getOrderCartId() {
        return orderCartId;
    }

    public ShopCarDelSingleRequest setOrderCartId(String orderCartId) {
        this.orderCartId = orderCartId;
        return this;
    }
}
