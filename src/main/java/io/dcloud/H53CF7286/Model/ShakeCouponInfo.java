/*
 * Holds a type number and a raw Gson JsonArray of coupons, turning that array into Coupon objects
 * only when getCoupon is called.
 */
package io.dcloud.H53CF7286.Model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShakeCouponInfo extends BaseModel {
    private Integer type;
    private JsonArray coupon;
    public Integer getType() {
        return type;
    }

    /**
     * Converts each element back to JSON text and parses it with a new Gson into a Coupon. Each
     * call returns a new list, so edits to it do not reach the JsonArray. setCoupon must have
     * supplied an array first, because a null coupon makes size() throw.
     */
    public List<Coupon> getCoupon(){
        List<Coupon> coupons = new ArrayList<>();
        for(int i=0;i<coupon.size();i++) {
            Coupon item = new Gson().fromJson(coupon.get(i).toString(),
                    new TypeToken<Coupon>(){} .getType());
            coupons.add(item);
        }
        return  coupons;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setCoupon(JsonArray coupon) {
        this.coupon = coupon;
    }
}
