/*
 * Holds one entry with an id, title, url, jump target, jump type, type and status, and exposes the
 * name of each field as a TAG constant.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class TurnImgResult extends BaseModel {
    /**
     * Each TAG value equals the name of a field below, and TAG_TITTLE holds titile to match its
     * field; renaming a field without changing its TAG breaks that match.
     */
    public static final String TAG_ID = "id";
    public static final String TAG_TITTLE = "titile";
    public static final String TAG_URL = "url";
    public static final String TAG_JUMP = "jump";
    public static final String TAG_JUMPTYPE = "jumpType";
    public static final String TAG_TYPE = "type";
    public static final String TAG_STATUS = "status";
    /**
     * id and status are boxed Integers and stay null until set, so unboxing them before they are
     * set throws NullPointerException.
     */
    private Integer id;
    private String titile;
    private String url;
    private String jump;
    private String jumpType;
    private String type;
    private Integer status;

    public Integer getId() {
        return id;
    }

    public TurnImgResult setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getTitile() {
        return titile;
    }

    public TurnImgResult setTitile(String titile) {
        this.titile = titile;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public TurnImgResult setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getJump() {
        return jump;
    }

    public TurnImgResult setJump(String jump) {
        this.jump = jump;
        return this;
    }

    public String getJumpType() {
        return jumpType;
    }

    public TurnImgResult setJumpType(String jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public String getType() {
        return type;
    }

    public TurnImgResult setType(String type) {
        this.type = type;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public TurnImgResult setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
