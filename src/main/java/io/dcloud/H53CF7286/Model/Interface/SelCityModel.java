/*
 * Holds one city of a region tree: its code and name plus its sub-areas, kept both as a raw
 * JSONArray in qu and as a typed list of SelQuModel in quList.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

import java.util.List;

import org.json.JSONArray;

public class SelCityModel extends BaseModel {
    /**
     * Setting qu does not fill quList, nor the reverse, so a caller that needs both must set each.
     */
    private JSONArray qu;
    private String code;
    private String name;
    private List<SelQuModel> quList;

    public JSONArray getQu() {
        return qu;
    }

    public SelCityModel setQu(JSONArray qu) {
        this.qu = qu;
        return this;
    }

    public String getCode() {
        return code;
    }

    public SelCityModel setCode(String code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name;
    }

    public SelCityModel setName(String name) {
        this.name = name;
        return this;
    }

    public List<SelQuModel> getQuList() {
        return quList;
    }

    public SelCityModel setQuList(List<SelQuModel> quList) {
        this.quList = quList;
        return this;
    }
}
