/*
 * Carries a search name and paging values for a name-based goods query, with a key taken from
 * MyApp.getMD5_KEY() at construction; setters return this so the request can be built in one
 * chain.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class NameGoodsRequest extends BaseModel {
    private String name;
    private String pageNum;
    private String pageSize;
    private String key= MyApp.getMD5_KEY();

    public String getPageNum() {
        return pageNum;
    }

    public NameGoodsRequest setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public NameGoodsRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getName() {
        return name;
    }

    public NameGoodsRequest setName(String name) {
        this.name = name;
        return this;
    }
}
