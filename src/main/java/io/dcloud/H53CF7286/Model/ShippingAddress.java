/*
 * Serializable record of one delivery address for a user, with a getter and a chainable setter per
 * field; each setter returns this. The ids and flags are primitive ints, so an object built
 * without them reads 0 rather than null, and createTime is kept as text exactly as supplied.
 */
package io.dcloud.H53CF7286.Model;

import java.io.Serializable;

public class ShippingAddress extends BaseModel implements Serializable {
    private int id;
    private int userId;
    private String deliveryAddress;
    /**
     * Stored as a plain int with no range check, so any value set here is kept as is.
     */
    private int isDefault;
    private int idDel;
    private String createTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIdDel() {
        return idDel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ShippingAddress setId(int id) {
        this.id = id;
        return this;
    }

    public ShippingAddress setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public ShippingAddress setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        return this;
    }

    public ShippingAddress setIsDefault(int isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    public ShippingAddress setIdDel(int idDel) {
        this.idDel = idDel;
        return this;
    }

    public ShippingAddress setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }
}
