/*
 * Holds one saved address. Its ids and status are stored as Double, and its text fields default to
 * empty strings, so an unset name, phone, address or timestamp reads as "" rather than null.
 * Setters return this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class MyAddress extends BaseModel{
    /**
     * There is no default, so id stays null until it is set, unlike userId, which starts at 0.0.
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
     * updateId starts at 1.0 here; ResultMyAddress keeps the same field as an Integer starting at
     * 1.
     */
    private Double updateId=1.0;
    /**
     * There is no default, so only is null until setOnly is called.
     */
    private Double only;



    public Double getId() {
        return id;
    }

    public MyAddress setId(Double id) {
        this.id = id;
        return this;
    }

    public Double getUserId() {
        return userId;
    }

    public MyAddress setUserId(Double userId) {
        this.userId = userId;
        return this;
    }

    public String getName() {
        return name;
    }

    public MyAddress setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public MyAddress setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public MyAddress setAddress(String address) {
        this.address = address;
        return this;
    }

    public Double getStatus() {
        return status;
    }

    public MyAddress setStatus(Double status) {
        this.status = status;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MyAddress setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public MyAddress setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public Double getUpdateId() {
        return updateId;
    }

    public MyAddress setUpdateId(Double updateId) {
        this.updateId = updateId;
        return this;
    }

    public Double getOnly() {
        return only;
    }

    public MyAddress setOnly(Double only) {
        this.only = only;
        return this;
    }
}
