/*
 * Carries login fields. phone and password are set through chaining setters, type is final and
 * fixed at "1", version starts at "2.0.9", and key is read from MyApp.getMD5_KEY() at
 * construction.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class LoginRequestV3 extends BaseModel{
    private final String type="1";
    private String phone,password,version="2.0.9",key= MyApp.getMD5_KEY();

    public String getPhone() {
        return phone;
    }

    public LoginRequestV3 setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginRequestV3 setPassword(String password) {
        this.password = password;
        return this;
    }
}
