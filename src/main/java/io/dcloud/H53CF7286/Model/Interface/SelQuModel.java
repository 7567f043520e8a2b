/*
 * Leaf of the region tree: a code and name pair, the kind SelCityModel keeps in its quList, with
 * setters that return this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class SelQuModel extends BaseModel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public SelQuModel setCode(String code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name;
    }

    public SelQuModel setName(String name) {
        this.name = name;
        return this;
    }
}
