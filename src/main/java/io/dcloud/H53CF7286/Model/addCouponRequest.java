/*
 * Pairs a user id with a coupon coding as two text fields, each written by a setter that returns
 * this, so both can be set in one chained call.
 */
package io.dcloud.H53CF7286.Model;

public class addCouponRequest extends BaseModel {

    private String userId;
    private String couponCoding;

    public String getUserId() {
        return userId;
    }

    public addCouponRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getCouponCoding() {
        return couponCoding;
    }

    public addCouponRequest setCouponCoding(String couponCoding) {
        this.couponCoding = couponCoding;
        return this;
    }
}
