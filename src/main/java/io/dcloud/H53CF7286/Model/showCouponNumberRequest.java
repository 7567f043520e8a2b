/*
 * Carries a single user id as text, set through a setter that returns this for chaining.
 */
package io.dcloud.H53CF7286.Model;

public class showCouponNumberRequest extends BaseModel {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public showCouponNumberRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
