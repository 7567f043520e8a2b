/*
 * Request with a key read at creation, a new num, and the orderCartId that num applies to.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class ShopCarNumUpdateRequest extends BaseModel {
    private String key = MyApp.getMD5_KEY();
    private String num;
    private String orderCartId;

    public String getNum() {
        return num;
    }

    /**
     * num is a string, and no range check happens here, so zero or negative text is accepted.
     */
    public ShopCarNumUpdateRequest setNum(String num) {
        this.num = num;
        return this;
    }

    public String getOrderCartId() {
        return orderCartId;
    }

    public ShopCarNumUpdateRequest setOrderCartId(String orderCartId) {
        this.orderCartId = orderCartId;
        return this;
    }
}
