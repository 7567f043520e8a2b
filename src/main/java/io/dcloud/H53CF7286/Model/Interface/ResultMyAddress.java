/*
 * Holds one address record with the same fields and defaults as MyAddress, except that updateId is
 * an Integer starting at 1 rather than a Double starting at 1.0. The text fields default to "" and
 * userId and status default to 0.0, so among the fields only id and only read as null before they
 * are set. Setters return this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class ResultMyAddress extends BaseModel{
    /**
     * There is no default, so id stays null until setId is called; it is a Double, so an id of 12
     * reads back as 12.0.
     */
    private Double id;
    private Double userId=0.0;
    private String name="";
    private String phone="";
    private String address="";
    /**
     * Because status is held as a Double, a default address reads 1.0 and an ordinary one reads
     * 0.0.
     */
    private Double status=0.0;//'0-普通地址 1-默认'
    private String createTime="";
    private String updateTime="";
    /**
     * Unlike the Double id, userId and status, updateId is an Integer, so it reads back as 1
     * rather than 1.0.
     */
    private Integer updateId=1;
    private Double only;

    public Double getId() {
        return id;
    }

    public ResultMyAddress setId(Double id) {
        this.id = id;
        return this;
    }

    public Double getUserId() {
        return userId;
    }

    public ResultMyAddress setUserId(Double userId) {
        this.userId = userId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ResultMyAddress setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ResultMyAddress setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ResultMyAddress setAddress(String address) {
        this.address = address;
        return this;
    }

    public Double getStatus() {
        return status;
    }

    public ResultMyAddress setStatus(Double status) {
        this.status = status;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ResultMyAddress setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public ResultMyAddress setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public Integer getUpdateId() {
        return updateId;
    }

    public ResultMyAddress setUpdateId(Integer updateId) {
        this.updateId = updateId;
        return this;
    }

    public Double getOnly() {
        return only;
    }

    public ResultMyAddress setOnly(Double only) {
        this.only = only;
        return this;
    }
}
