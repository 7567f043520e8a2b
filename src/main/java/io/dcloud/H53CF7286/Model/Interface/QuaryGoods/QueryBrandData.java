/*
 * Holds one brand entry as QueryResult.parseBrandChild builds it from a JSON object, copying map
 * values into typed fields through chained setters that each return this. Fields use wrapper
 * types, so any field the source map lacks stays null rather than zero. It differs from
 * QueryGoodsData by having sort, homeImgUrl and goodsTypeId in place of parentId.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Model.BaseModel;

public class QueryBrandData extends BaseModel {
    private  String  imgUrl;
    private Integer id;
    private String createTime;
    private Integer status;
    private String updateTime;
    private String name;
    private Integer updateId;
    private Integer createId;
    /**
     * Filled from the literal "sort" key rather than from a TAG constant in QueryResult.
     */
    private Integer sort;
    /**
     * Read from the "homeImgUrl" key, separately from imgUrl; parseBrandChild copies both.
     */
    private String homeImgUrl;
    /**
     * Read from the "goodsTypeId" key and kept as an Integer here, while TypeGoodsRequest sends a
     * goods type id as a String.
     */
    private Integer goodsTypeId;


    public String getImgUrl() {
        return imgUrl;
    }

    public QueryBrandData setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public QueryBrandData setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public QueryBrandData setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public QueryBrandData setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public QueryBrandData setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public String getName() {
        return name;
    }

    public QueryBrandData setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getUpdateId() {
        return updateId;
    }

    public QueryBrandData setUpdateId(Integer updateId) {
        this.updateId = updateId;
        return this;
    }

    public Integer getCreateId() {
        return createId;
    }

    public QueryBrandData setCreateId(Integer createId) {
        this.createId = createId;
        return this;
    }

    public Integer getSort() {
        return sort;
    }

    public QueryBrandData setSort(Integer sort) {
        this.sort = sort;
        return this;
    }

    public String getHomeImgUrl() {
        return homeImgUrl;
    }

    public QueryBrandData setHomeImgUrl(String homeImgUrl) {
        this.homeImgUrl = homeImgUrl;
        return this;
    }

    public Integer getGoodsTypeId() {
        return goodsTypeId;
    }

    public QueryBrandData setGoodsTypeId(Integer goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
        return this;
    }
}
