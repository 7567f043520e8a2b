package io.dcloud.H53CF7286.Model.Interface.QuaryCoupons;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class QueryCouponRequest extends BaseModel {
    private String key = MyApp.getMD5_KEY();
    /**
     * toString yields e.g. {"key":"k","userId":"42"}. A null userId is left out of the JSON.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public QueryCouponRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
