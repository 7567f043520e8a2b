/*
 * Holds paging values for a new-goods query, together with a key read from MyApp.getMD5_KEY() when
 * built. Each setter returns this for chaining, and the page values are kept as strings without
 * any checks.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class NewGoodsRequest extends BaseModel {
    private String key= MyApp.getMD5_KEY();
    private String pageNum;
    private String pageSize;

    public String getPageNum() {
        return pageNum;
    }

    public NewGoodsRequest setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public NewGoodsRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
