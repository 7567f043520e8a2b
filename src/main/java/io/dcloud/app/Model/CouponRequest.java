package io.dcloud.app.Model;

public class CouponRequest extends BaseModel {
    /**
     * toString yields e.g. {"userId":"42"}. A null userId is left out of the JSON.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public CouponRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
