/*
 * Request carrying a key taken at creation and an order code set by a chained setter that returns
 * this.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class SelEvaRequest extends BaseModel{
    private String key= MyApp.getMD5_KEY();
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public SelEvaRequest setOrderCode(String orderCode) {
        this.orderCode = orderCode;
        return this;
    }
}
