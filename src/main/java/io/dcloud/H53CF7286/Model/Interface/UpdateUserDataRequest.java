/*
 * Collects a user's profile for one request: identity fields, contact and shop details, push
 * fields, shop type and city code, plus a key taken in the constructor. Each setter stores its
 * string and returns this, so callers can build the request in one chain, and any field they don't
 * set stays null. Nothing here checks formats or ties fields to one another.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class UpdateUserDataRequest extends BaseModel {
    /**
     * Not final and without an accessor, so it keeps the value read in the constructor for the
     * life of the object.
     */
    private String key;
    /**
     * idCode and idType are set separately, and nothing checks that both are present.
     */
    private String idCode;
    private String idType;
    /**
     * code is a separate string from id, and setting one never changes the other.
     */
    private String code;
    private String id;
    private String name;
    private String phone;
    private String contactName;
    private String contactPhone;
    private String shopName;
    private String shopNameSimple;
    private String shopAddress;
    /**
     * The three push fields are free strings, and pushStatus is not limited to any set of values
     * here.
     */
    private String pushCode;
    private String pushPhone;
    private String pushStatus;
    private String shopType;
    private String cityCode;

    /**
     * Reads MyApp.getMD5_KEY() once per object, so a request built before that value changes keeps
     * the old key.
     */
    public UpdateUserDataRequest() {
        this.key = MyApp.getMD5_KEY();
    }

    public String getShopName() {
        return shopName;
    }

    public UpdateUserDataRequest setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public String getId() {
        return id;
    }

    public UpdateUserDataRequest setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public UpdateUserDataRequest setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * phone and contactPhone are stored separately, and setting one does not copy its value to the
     * other.
     */
    public UpdateUserDataRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getContactName() {
        return contactName;
    }

    public UpdateUserDataRequest setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public UpdateUserDataRequest setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    public String getShopNameSimple() {
        return shopNameSimple;
    }

    public UpdateUserDataRequest setShopNameSimple(String shopNameSimple) {
        this.shopNameSimple = shopNameSimple;
        return this;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public UpdateUserDataRequest setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
        return this;
    }

    public String getPushCode() {
        return pushCode;
    }

    public UpdateUserDataRequest setPushCode(String pushCode) {
        this.pushCode = pushCode;
        return this;
    }

    public String getPushPhone() {
        return pushPhone;
    }

    public UpdateUserDataRequest setPushPhone(String pushPhone) {
        this.pushPhone = pushPhone;
        return this;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public UpdateUserDataRequest setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
        return this;
    }

    /**
     * The getters and setters for idType and idCode are interleaved, but each touches only its own
     * field.
     */
    public String getIdType() {
        return idType;
    }

    public String getIdCode() {
        return idCode;
    }

    public UpdateUserDataRequest setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public UpdateUserDataRequest setIdCode(String idCode) {
        this.idCode = idCode;
        return this;
    }

    public String getShopType() {
        return shopType;
    }

    public UpdateUserDataRequest setShopType(String shopType) {
        this.shopType = shopType;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * The city code is stored as given, with no lookup against the region models done here.
     */
    public UpdateUserDataRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCode() {
        return code;
    }

    public UpdateUserDataRequest setCode(String code) {
        this.code = code;
        return this;
    }
}
