/*
 * Carries a brand id and paging values for a brand-goods query, plus a key read from
 * MyApp.getMD5_KEY() at construction; each setter returns this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class BrandGoodsRequest extends BaseModel {
    private String brandId;
    private String pageNum;
    private String pageSize;
    /**
     * There is no setter, so the key keeps whatever the call returned when this instance was
     * created.
     */
    private String key= MyApp.getMD5_KEY();

    public String getPageNum() {
        return pageNum;
    }

    public BrandGoodsRequest setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public BrandGoodsRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getBrandId() {
        return brandId;
    }

    public BrandGoodsRequest setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }
}
