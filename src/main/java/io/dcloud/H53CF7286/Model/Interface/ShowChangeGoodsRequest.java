/*
 * Request carrying a user id and a key; the key starts as MyApp.getMD5_KEY() at creation, and
 * getKey and setKey let it be read or replaced afterwards.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class ShowChangeGoodsRequest extends BaseModel {
    private String key = MyApp.getMD5_KEY();
    private String userId;

    public String getUserId() {
        return userId;
    }

    public ShowChangeGoodsRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getKey() {
        return key;
    }

    public ShowChangeGoodsRequest setKey(String key) {
        this.key = key;
        return this;
    }
}
