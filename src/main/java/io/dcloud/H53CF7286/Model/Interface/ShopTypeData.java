/*
 * Holds one record with a name and a val string, numeric ids, count and status as boxed Doubles,
 * and creation and update times as strings; every setter returns this so calls can be chained.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class ShopTypeData extends BaseModel {
    private String val;
    /**
     * The numeric fields are Double objects, not primitives, so each stays null until set, and
     * unboxing such a value into a double throws NullPointerException.
     */
    private Double id;
    private String createTime;
    private String name;
    private Double num;
    private Double status;
    private Double typeId;
    private Double createId;
    /**
     * Both times are plain strings with no parsing or format check here.
     */
    private String updateTime;

    public String getVal() {
        return val;
    }

    public ShopTypeData setVal(String val) {
        this.val = val;
        return this;
    }

    public Double getId() {
        return id;
    }

    /**
     * An id held as a Double keeps any fraction, so code that needs a whole number must convert
     * it; for example, 12.0 becomes 12 with intValue().
     */
    public ShopTypeData setId(Double id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ShopTypeData setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getName() {
        return name;
    }

    public ShopTypeData setName(String name) {
        this.name = name;
        return this;
    }

    public Double getNum() {
        return num;
    }

    public ShopTypeData setNum(Double num) {
        this.num = num;
        return this;
    }

    public Double getStatus() {
        return status;
    }

    public ShopTypeData setStatus(Double status) {
        this.status = status;
        return this;
    }

    public Double getTypeId() {
        return typeId;
    }

    public ShopTypeData setTypeId(Double typeId) {
        this.typeId = typeId;
        return this;
    }

    public Double getCreateId() {
        return createId;
    }

    public ShopTypeData setCreateId(Double createId) {
        this.createId = createId;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public ShopTypeData setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
