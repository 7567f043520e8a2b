/*
 * Paged request with a key read at creation, plus a page number and a page size, both held as
 * strings.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class SpecialGoodsRequest extends BaseModel {
    private String key = MyApp.getMD5_KEY();
    private String pageNum;
    private String pageSize;

    public String getPageNum() {
        return pageNum;
    }

    /**
     * Values are stored as given, so null leaves the field unset, and nothing checks that the page
     * number is positive.
     */
    public SpecialGoodsRequest setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public SpecialGoodsRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
