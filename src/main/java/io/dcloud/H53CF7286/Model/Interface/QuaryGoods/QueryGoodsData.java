/*
 * Holds one goods entry as QueryResult.parseGoodsChild builds it. Each key is read through a
 * QueryResult TAG constant and stored by a chained setter that returns this. Fields are wrapper
 * types, so a key missing from the source map leaves its field null.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Model.BaseModel;

public class QueryGoodsData extends BaseModel {
    private  String  imgUrl;
    /**
     * parseGoodsChild fills id, status, updateId and createId by casting map values to Integer, so
     * these field types must match what JsonUtils.getMap puts in the map.
     */
    private Integer id;
    private String createTime;
    private Integer status;
    private String updateTime;
    private String name;
    private Integer updateId;
    private Integer createId;
    /**
     * Set from the "parentId" key; QueryBrandData has no such field, and parseBrandChild does not
     * read this key.
     */
    private Integer parentId;


    public String getImgUrl() {
        return imgUrl;
    }

    public QueryGoodsData setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public QueryGoodsData setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public QueryGoodsData setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public QueryGoodsData setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public QueryGoodsData setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public String getName() {
        return name;
    }

    public QueryGoodsData setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getUpdateId() {
        return updateId;
    }

    public QueryGoodsData setUpdateId(Integer updateId) {
        this.updateId = updateId;
        return this;
    }

    public Integer getCreateId() {
        return createId;
    }

    public QueryGoodsData setCreateId(Integer createId) {
        this.createId = createId;
        return this;
    }

    public Integer getParentId() {
        return parentId;
    }

    public QueryGoodsData setParentId(Integer parentId) {
        this.parentId = parentId;
        return this;
    }
}
