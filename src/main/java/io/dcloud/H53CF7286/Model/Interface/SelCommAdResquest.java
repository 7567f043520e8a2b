/*
 * Request holding a key, an address id and a user id, with chained setters for the two ids.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class SelCommAdResquest extends BaseModel {
    /**
     * Read from MyApp.getMD5_KEY() when the object is created; no method here reads or changes it.
     */
    private String key = MyApp.getMD5_KEY();
    private String addressId;
    private String userId;

    public String getAddressId() {
        return addressId;
    }

    public SelCommAdResquest setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SelCommAdResquest setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
