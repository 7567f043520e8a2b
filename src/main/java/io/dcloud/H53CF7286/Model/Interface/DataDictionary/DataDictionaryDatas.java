/*
 * Holds one dictionary entry as four boxed fields. Each setter stores its argument and returns the
 * same instance, so calls can be chained. Every field stays null until it is set.
 */
package io.dcloud.H53CF7286.Model.Interface.DataDictionary;

import io.dcloud.H53CF7286.Model.BaseModel;

public class DataDictionaryDatas extends BaseModel {
    private Integer id;
    /**
     * Boxed Integer, so an unset status reads as null rather than zero.
     */
    private Integer status;
    private String name;
    private String val;

    public String getVal() {
        return val;
    }

    public DataDictionaryDatas setVal(String val) {
        this.val = val;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public DataDictionaryDatas setId(Integer id) {
        this.id = id;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public DataDictionaryDatas setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getName() {
        return name;
    }

    public DataDictionaryDatas setName(String name) {
        this.name = name;
        return this;
    }
}
