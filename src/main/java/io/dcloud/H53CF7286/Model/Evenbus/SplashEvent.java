/*
 * Tracks five Boolean flags and a tag string; each flag starts false, and setters return this so
 * several flags can be set in one chained expression.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

import io.dcloud.H53CF7286.Model.BaseModel;

public class SplashEvent extends BaseModel {

    /**
     * Flags use the boxed Boolean type, so a setter can store null and the getter then returns
     * null; unboxing that result with a plain boolean throws a NullPointerException.
     */
    private Boolean isBasePicture = false;
    private Boolean isClass = false;
    private Boolean isResourceServerIp = false;
    private Boolean isActivity = false;
    private Boolean isAct = false;

    public Boolean getIsBasePicture() {
        return isBasePicture;
    }

    public SplashEvent setIsBasePicture(Boolean isBasePicture) {
        this.isBasePicture = isBasePicture;
        return this;
    }

    public Boolean getIsClass() {
        return isClass;
    }

    public SplashEvent setIsClass(Boolean isClass) {
        this.isClass = isClass;
        return this;
    }

    public Boolean getIsResourceServerIp() {
        return isResourceServerIp;
    }

    public SplashEvent setIsResourceServerIp(Boolean isResourceServerIp) {
        this.isResourceServerIp = isResourceServerIp;
        return this;
    }

    public Boolean getIsActivity() {
        return isActivity;
    }

    public SplashEvent setIsActivity(Boolean isActivity) {
        this.isActivity = isActivity;
        return this;
    }

    public String getTag() {
        return Tag;
    }

    public SplashEvent setTag(String tag) {
        Tag = tag;
        return this;
    }

    public Boolean getIsAct() {
        return isAct;
    }

    public SplashEvent setIsAct(Boolean isAct) {
        this.isAct = isAct;
        return this;
    }

    /**
     * Tag is declared after its accessors and stays null until setTag is called.
     */
    private String Tag;
}
