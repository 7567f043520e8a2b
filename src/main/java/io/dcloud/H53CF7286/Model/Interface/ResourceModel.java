/*
 * Holds three strings, imgBasisPath, str and serverIp, each with a getter and a setter that
 * returns this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class ResourceModel extends BaseModel{
    /**
     * The value is returned exactly as it was set; nothing here joins it to another path or adds a
     * separator.
     */
    private String imgBasisPath;
    private String str;
    private String serverIp;

    public String getImgBasisPath() {
        return imgBasisPath;
    }

    public ResourceModel setImgBasisPath(String imgBasisPath) {
        this.imgBasisPath = imgBasisPath;
        return this;
    }

    public String getStr() {
        return str;
    }

    public ResourceModel setStr(String str) {
        this.str = str;
        return this;
    }

    public String getServerIp() {
        return serverIp;
    }

    public ResourceModel setServerIp(String serverIp) {
        this.serverIp = serverIp;
        return this;
    }
}
