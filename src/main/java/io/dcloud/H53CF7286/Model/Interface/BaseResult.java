/*
 * Holds an int result and a string object; result is 0 and object is null until their setters,
 * which return this, are called.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class BaseResult extends BaseModel {
    private int result;
    private String object;

    public int getResult() {
        return result;
    }

    public BaseResult setResult(int result) {
        this.result = result;
        return this;
    }

    public String getObject() {
        return object;
    }

    public BaseResult setObject(String object) {
        this.object = object;
        return this;
    }
}
