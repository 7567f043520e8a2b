/*
 * Carries three strings for a password change: the user name, the current password in originalPwd
 * and the new one in password. Each is written by a setter that returns this for chaining.
 */
package io.dcloud.H53CF7286.Model;

/**
 * userName, originalPwd and password are held exactly as passed. Nothing here trims, encodes or
 * compares them.
 */
public class UpdatePasswordRequest extends BaseModel {

    private String userName;
    private String originalPwd;
    private String password;

    public String getUserName() {
        return userName;
    }

    public UpdatePasswordRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getOriginalPwd() {
        return originalPwd;
    }

    public UpdatePasswordRequest setOriginalPwd(String originalPwd) {
        this.originalPwd = originalPwd;
        return this;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Setting password leaves originalPwd untouched, because each setter writes only its own
     * field.
     */
    public UpdatePasswordRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
