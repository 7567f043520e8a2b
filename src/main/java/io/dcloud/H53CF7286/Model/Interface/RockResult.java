/*
 * Holds two org.json JSONObject values, coupon and user. The setters store the references and
 * return this, so no field of either object is copied or checked here.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

import org.json.JSONObject;

public class RockResult extends BaseModel{
    private JSONObject coupon;
    private JSONObject user;

    public JSONObject getUser() {
        return user;
    }

    public RockResult setUser(JSONObject user) {
        this.user = user;
        return this;
    }

    public JSONObject getCoupon() {
        return coupon;
    }

    public RockResult setCoupon(JSONObject coupon) {
        this.coupon = coupon;
        return this;
    }
}
