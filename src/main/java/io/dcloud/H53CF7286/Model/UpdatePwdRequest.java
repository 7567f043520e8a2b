/*
 * Bundles a user name, a password and a code as three text fields, each set through a setter that
 * returns this for chaining.
 */
package io.dcloud.H53CF7286.Model;

public class UpdatePwdRequest extends BaseModel {

    private String userName;
    private String password;
    private String code;

    public String getUserName() {
        return userName;
    }

    public UpdatePwdRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the value as given, with no length or format check.
     */
    public UpdatePwdRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getCode() {
        return code;
    }

    public UpdatePwdRequest setCode(String code) {
        this.code = code;
        return this;
    }
}
