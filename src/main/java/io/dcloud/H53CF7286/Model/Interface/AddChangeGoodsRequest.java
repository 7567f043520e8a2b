/*
 * Request body holding a user id and a map string, plus a key taken from MyApp.getMD5_KEY() when
 * the object is created.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class AddChangeGoodsRequest extends BaseModel {

    /**
     * Initialised once per instance; there is no getter or setter for it in this class.
     */
    private String key = MyApp.getMD5_KEY();
    private String userId;
    private String map;

    public String getMap() {
        return map;
    }

    public AddChangeGoodsRequest setMap(String map) {
        this.map = map;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public AddChangeGoodsRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

}
