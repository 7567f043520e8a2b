/*
 * Carries a key taken at creation and an orderCartIds string set by a chained setter; unlike the
 * other request classes shown, it extends no base class.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;

public class ShopCarLotsDelRequest {
    private String key = MyApp.getMD5_KEY();
    private String orderCartIds;

    public String getOrderCartIds() {
        return orderCartIds;
    }

    public ShopCarLotsDelRequest setOrderCartIds(String orderCartIds) {
        this.orderCartIds = orderCartIds;
        return this;
    }
}
