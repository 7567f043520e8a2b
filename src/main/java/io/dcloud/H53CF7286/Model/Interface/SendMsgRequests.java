/*
 * Request with a key taken at creation and a phone number; its accessors are spelled getphone and
 * setphone.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class SendMsgRequests extends BaseModel {
    private String key= MyApp.getMD5_KEY();
    private String phone;

    public String getphone() {
        return phone;
    }

    public SendMsgRequests setphone(String phone) {
        this.phone = phone;
        return this;
    }
}
