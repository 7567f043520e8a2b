/*
 * Request bean holding the new and the old password. Its setters return this, and the inherited
 * toString writes both fields as JSON text.
 */
package io.dcloud.H53CF7286.Model;

/**
 * @describe 用来修改密码的 参数的bean类
 */
public class ChangePwdrequest extends BaseModel {
    private String password;
    private String oldpassword;

    public String getOldpassword() {
        return oldpassword;
    }

    public ChangePwdrequest setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ChangePwdrequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
