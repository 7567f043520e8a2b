/*
 * Carries a userId, set through a chaining setter, and a key read from MyApp.getMD5_KEY() at
 * construction; key has no accessor.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class QuerySignRequest extends BaseModel{
    private String userId,key=MyApp.getMD5_KEY();

    public String getUserId() {
        return userId;
    }

    public QuerySignRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
