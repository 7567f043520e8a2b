/*
 * Request carrying a key taken at creation, a phone number, a password and a code, each set by a
 * chained setter that returns this.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class UpdatePwdRequestNew extends BaseModel {
    private String key = MyApp.getMD5_KEY();
    private String phone;
    /**
     * The password is held as plain text in this object, and getPassword returns it unchanged.
     */
    private String password;
    private String code;

    public String getPhone() {
        return phone;
    }

    public UpdatePwdRequestNew setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public UpdatePwdRequestNew setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getCode() {
        return code;
    }

    public UpdatePwdRequestNew setCode(String code) {
        this.code = code;
        return this;
    }
}
