/*
 * Holds one province at the top of the region tree: its code, name and cities, kept both as a raw
 * JSONArray in city and as SelCityModel objects in cityList, and each city holds its own
 * sub-areas.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

import java.util.List;

import org.json.JSONArray;

public class SelProviceModel extends BaseModel {
    private JSONArray city;
    private String code;
    private String name;
    private List<SelCityModel> cityList;

    public JSONArray getCity() {
        return city;
    }

    public SelProviceModel setCity(JSONArray city) {
        this.city = city;
        return this;
    }

    public String getCode() {
        return code;
    }

    public SelProviceModel setCode(String code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name;
    }

    public SelProviceModel setName(String name) {
        this.name = name;
        return this;
    }

    public List<SelCityModel> getCityList() {
        return cityList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getCityList.
     */
    public SelProviceModel setCityList(List<SelCityModel> cityList) {
        this.cityList = cityList;
        return this;
    }
}
