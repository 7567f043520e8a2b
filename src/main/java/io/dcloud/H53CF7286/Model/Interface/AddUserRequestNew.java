/*
 * Request holding a phone number and a code, with a key filled from MyApp.getMD5_KEY() in the
 * constructor; setKey can replace that key afterwards, and setters return this.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class AddUserRequestNew extends BaseModel {
    public AddUserRequestNew() {
        this.key = MyApp.getMD5_KEY();
    }

    /**
     * Fixed at "1" for every instance; it has no getter or setter.
     */
    private final String type = "1";

    public String getPhone() {
        return phone;
    }

    public AddUserRequestNew setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getCode() {
        return code;
    }

    public AddUserRequestNew setCode(String code) {
        this.code = code;
        return this;
    }

    public String getKey() {
        return key;
    }

    public AddUserRequestNew setKey(String key) {
        this.key = key;
        return this;
    }

    private String phone;
    private String code;
    private String key;

}
