/*
 * Carries the fields for saving an address, all held as strings, plus a key read from
 * MyApp.getMD5_KEY() at construction. Every setter returns this, and the class does not extend
 * BaseModel.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;

public class SaveAddressRequest {
    /**
     * id is a String here, while MyAddress and ResultMyAddress hold id as a Double; the same holds
     * for userId.
     */
    private String address,userId,name,phone,id;
    private String key= MyApp.getMD5_KEY();

    public String getAddress() {
        return address;
    }

    public SaveAddressRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SaveAddressRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getName() {
        return name;
    }

    public SaveAddressRequest setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public SaveAddressRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getId() {
        return id;
    }

    public SaveAddressRequest setId(String id) {
        this.id = id;
        return this;
    }
}
