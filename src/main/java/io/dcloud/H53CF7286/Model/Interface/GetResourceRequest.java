/*
 * Request with one string field str, preset to the value in its comment and replaceable through
 * setStr, which returns this.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class GetResourceRequest extends BaseModel {


    public String getStr() {
        return str;
    }

    public GetResourceRequest setStr(String str) {
        this.str = str;
        return this;
    }

    /**
     * str : wq2016
     */

    private String str = "wq2016";

}
