/*
 * Carries a type, a user name and a code as three text fields with chainable setters; nothing here
 * checks that type holds a known value.
 */
package io.dcloud.H53CF7286.Model;

public class addUserRequest extends BaseModel {
    private String type;
    private String userName;
    private String code;

    public String getType() {
        return type;
    }

    public addUserRequest setType(String type) {
        this.type = type;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public addUserRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getCode() {
        return code;
    }

    public addUserRequest setCode(String code) {
        this.code = code;
        return this;
    }
}
