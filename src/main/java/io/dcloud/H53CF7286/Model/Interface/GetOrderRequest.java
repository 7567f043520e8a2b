/*
 * Request carrying a user id and a key from MyApp.getMD5_KEY() set in the constructor; only the
 * user id has accessors.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class GetOrderRequest extends BaseModel {
    public GetOrderRequest() {
        key = MyApp.getMD5_KEY();
    }

    public String getUserId() {
        return userId;
    }

    public GetOrderRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    private String userId;
    private String key;
}
