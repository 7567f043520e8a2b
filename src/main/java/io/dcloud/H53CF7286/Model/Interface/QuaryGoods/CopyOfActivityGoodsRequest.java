/*
 * Holds page number and page size as strings for an activity-goods style query, together with a
 * key filled from MyApp.getMD5_KEY() at construction; setters return this so calls can be chained.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class CopyOfActivityGoodsRequest extends BaseModel {
    private String key= MyApp.getMD5_KEY();
    private String pageNum;
    private String pageSize;

    public String getPageNum() {
        return pageNum;
    }

    public CopyOfActivityGoodsRequest setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public CopyOfActivityGoodsRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
