/*
 * Request carrying a user id and a key read from MyApp.getMD5_KEY() once, when the object is
 * created.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class ShowAddressRequest extends BaseModel {
    private String key = MyApp.getMD5_KEY();
    private String userId;

    public String getUserId() {
        return userId;
    }

    public ShowAddressRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
