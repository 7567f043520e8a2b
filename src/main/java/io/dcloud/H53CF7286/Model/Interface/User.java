/*
 * Holds every field of the logged-in user, with setters that return this so that calls chain, for
 * example new User().setPhone(p).setId(3). Only part of the fields have getters; several, such as
 * password, money and updateTime, can be set but not read through this class. Fields without an
 * initializer stay null until they are set, while the Integer ones have a default.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

/**
 * The logged-in user as /user/login, /order/add and /user/update return it. The field names are the
 * JSON keys, because JsonUtils.getMap(json, new User()) reads just the keys named by these fields,
 * and their types decide the casts (integral and money are decimals). The Integer fields start at
 * 0, so a user built from a phone alone (after registering) reads as unverified (pushStatus 0).
 */
public class User extends BaseModel {
    /**
     * The field names below must stay as they are, because renaming one changes the key it is read
     * from.
     */
    private String phone;
    private String createTime;
    /**
     * Starts at 0 rather than null, so getId() can be unboxed safely unless setId(null) is called.
     */
    private Integer id = 0;
    /**
     * Write-only here: there is no getter.
     */
    private String password;
    private String shopName;
    private String shopNameSimple;
    private String shopAddress;
    private String contactName;
    private String contactPhone;
    private Integer pushId = 0;
    private Integer pushStatus = 0;
    private Integer updateId = 0;
    private String updateTime;
    private Integer status = 0;
    /**
     * Unlike the Integer fields, these have no default, so getIntegral() returns null until it is
     * set and unboxing it then throws.
     */
    private Double integral;
    private Double money;
    private Integer from = 0;
    private String code;
    /**
     * Defaults to 0, so getUserCoupon() is never null unless null is set explicitly.
     */
    private Integer userCoupon = 0;
    private String name;
    private String pushCode;
    private String cityCode;
    private String idType;
    private String idCode;
    private String shopType;
    private String codeName;
    private String shen;
    private String shi;
    private String qu;
    private String pushPhone;

    public String getPhone() {
        return phone;
    }

    public User setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Written with a lower-case t, but it sets createTime, the field whose name acts as the key.
     */
    public User setCreatetime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Passing null here replaces the 0 default, and later unboxing of getId() would then throw.
     */
    public User setId(Integer id) {
        this.id = id;
        return this;
    }

    public User setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getShopName() {
        return shopName;
    }

    public User setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public String getShopNameSimple() {
        return shopNameSimple;
    }

    public User setShopNameSimple(String shopNameSimple) {
        this.shopNameSimple = shopNameSimple;
        return this;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public User setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
        return this;
    }

    public String getContactName() {
        return contactName;
    }

    public User setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public User setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    public User setPushId(Integer pushId) {
        this.pushId = pushId;
        return this;
    }

    /**
     * Defaults to 0 like the other Integer fields.
     */
    public Integer getPushStatus() {
        return pushStatus;
    }

    public User setPushStatus(Integer pushStatus) {
        this.pushStatus = pushStatus;
        return this;
    }

    public User setUpdateId(Integer updateId) {
        this.updateId = updateId;
        return this;
    }

    public User setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public User setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public Double getIntegral() {
        return integral;
    }

    public User setIntegral(Double integral) {
        this.integral = integral;
        return this;
    }

    /**
     * There is no getter for money; it is only written.
     */
    public User setMoney(Double money) {
        this.money = money;
        return this;
    }

    public User setFrom(Integer from) {
        this.from = from;
        return this;
    }

    public User setCode(String code) {
        this.code = code;
        return this;
    }

    public Integer getUserCoupon() {
        return userCoupon;
    }

    public User setUserCoupon(Integer userCoupon) {
        this.userCoupon = userCoupon;
        return this;
    }

    public User setName(String name) {
        this.name = name;
        return this;
    }

    public String getPushCode() {
        return pushCode;
    }

    public User setPushCode(String pushCode) {
        this.pushCode = pushCode;
        return this;
    }

    public User setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public User setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public String getIdCode() {
        return idCode;
    }

    public User setIdCode(String idCode) {
        this.idCode = idCode;
        return this;
    }

    public String getShopType() {
        return shopType;
    }

    public User setShopType(String shopType) {
        this.shopType = shopType;
        return this;
    }

    public String getCodeName() {
        return codeName;
    }

    public User setCodeName(String codeName) {
        this.codeName = codeName;
        return this;
    }

    public String getShen() {
        return shen;
    }

    public User setShen(String shen) {
        this.shen = shen;
        return this;
    }

    public String getShi() {
        return shi;
    }

    public User setShi(String shi) {
        this.shi = shi;
        return this;
    }

    public String getQu() {
        return qu;
    }

    public User setQu(String qu) {
        this.qu = qu;
        return this;
    }

    public String getPushPhone() {
        return pushPhone;
    }

    public User setPushPhone(String pushPhone) {
        this.pushPhone = pushPhone;
        return this;
    }
}
