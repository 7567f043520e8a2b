/*
 * Models one activity record with id, timestamps, type, title, url, jump data, creator and updater
 * ids and status; each field has a getter and a setter that returns this.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class ActResult extends BaseModel {

    /**
     * Each TAG_ constant holds the exact name of one field in this class, e.g. TAG_TITTLE is
     * "titile" to match the field titile, so keeping a constant and its field equal means changing
     * both together.
     */
    public static final String TAG_ID = "id";
    public static final String TAG_CREATETIME = "createTime";
    public static final String TAG_TYPE = "type";
    public static final String TAG_UPDATETIME = "updateTime";
    public static final String TAG_TITTLE = "titile";
    public static final String TAG_URL = "url";
    public static final String TAG_JUMP = "jump";
    public static final String TAG_JUMPTYPE = "jumpType";
    public static final String TAG_CREATEID = "createId";
    public static final String TAG_UPDATEID = "updateId";
    public static final String TAG_STATUS = "status";
    /**
     * id and status are boxed Integer values that stay null until set; every other field is a
     * string, including createTime and updateTime, which are kept as text with no parsing here.
     */
    private Integer id;
    private String createTime;
    private String jumpType;
    private String updateTime;
    private Integer status;
    private String titile;
    private String updateId;
    private String type;
    private String url;

    private String createId;


    public Integer getId() {
        return id;
    }

    public ActResult setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ActResult setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getJumpType() {
        return jumpType;
    }

    public ActResult setJumpType(String jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public ActResult setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public ActResult setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getTitile() {
        return titile;
    }

    public ActResult setTitile(String titile) {
        this.titile = titile;
        return this;
    }

    public String getUpdateId() {
        return updateId;
    }

    public ActResult setUpdateId(String updateId) {
        this.updateId = updateId;
        return this;
    }

    public String getType() {
        return type;
    }

    public ActResult setType(String type) {
        this.type = type;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ActResult setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getCreateId() {
        return createId;
    }

    public ActResult setCreateId(String createId) {
        this.createId = createId;
        return this;
    }

    public String getJump() {
        return jump;
    }

    public ActResult setJump(String jump) {
        this.jump = jump;
        return this;
    }

    /**
     * jump is declared last but is the field named by TAG_JUMP; like the others it is null until
     * setJump is called.
     */
    private String jump;
}
