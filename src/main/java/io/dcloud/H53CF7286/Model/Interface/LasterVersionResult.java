/*
 * Holds one version record: id, a numeric type, name, url and remark. Each setter stores its value
 * as given and returns this, so a record can be filled in one chain.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class LasterVersionResult extends BaseModel {
    private Integer id;
    /**
     * type is an Integer here, while QueryLasterVersionRequest sends its type as the string "1".
     */
    private Integer type;
    private String name;
    private String url;
    private String remark;

    public Integer getId() {
        return id;
    }

    public LasterVersionResult setId(Integer id) {
        this.id = id;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public LasterVersionResult setType(Integer type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public LasterVersionResult setName(String name) {
        this.name = name;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public LasterVersionResult setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public LasterVersionResult setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
