/*
 * Request carrying a phone number, the old and new password, and a key filled from
 * MyApp.getMD5_KEY() in the constructor; setters return this.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class ChangeMyPwdRequest extends BaseModel {
    public ChangeMyPwdRequest() {
        this.key =  MyApp.getMD5_KEY();
    }

    public String getPhone() {
        return phone;
    }

    public ChangeMyPwdRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public ChangeMyPwdRequest setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
        return this;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public ChangeMyPwdRequest setNewPwd(String newPwd) {
        this.newPwd = newPwd;
        return this;
    }

    private String oldPwd;
    private String newPwd;
    private String phone;
    /**
     * Set only in the constructor; unlike the other fields it has neither getter nor setter.
     */
    private String key;
}
