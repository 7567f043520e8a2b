/*
 * Carries paging parameters and a key read from MyApp.getMD5_KEY() at construction; only the
 * paging fields have accessors.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class QueryClearListRequest extends BaseModel{
    /**
     * pageNum and pageSize hold numbers as text, so a caller passes values such as "1" and "20".
     */
    private String key= MyApp.getMD5_KEY(),pageNum,pageSize;

    public String getPageNum() {
        return pageNum;
    }

    public QueryClearListRequest setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public QueryClearListRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
