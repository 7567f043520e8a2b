/*
 * Carries one user id as text, set through a setter that returns the same request so it can be
 * chained.
 */
package io.dcloud.H53CF7286.Model;

public class ShowShopRequest extends BaseModel {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public ShowShopRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
