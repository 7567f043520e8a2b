/*
 * Carries a goods type id and paging values for a goods-by-type query, with a key set from
 * MyApp.getMD5_KEY() at construction; setters return this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class TypeGoodsRequest extends BaseModel {
    /**
     * Sent as a String, whereas QueryBrandData stores goodsTypeId as an Integer, so a caller that
     * takes it from brand data must convert it.
     */
    private String goodsTypeId;
    private String pageNum;
    private String pageSize;
    private String key= MyApp.getMD5_KEY();

    public String getPageNum() {
        return pageNum;
    }

    public TypeGoodsRequest setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public TypeGoodsRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public TypeGoodsRequest setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
        return this;
    }
}
