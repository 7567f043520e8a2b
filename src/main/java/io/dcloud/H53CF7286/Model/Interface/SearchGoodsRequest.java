/*
 * Carries the parameters of a paged goods search: a key filled at construction, a name to match,
 * and a page number and page size, all as strings set through chained setters that return this.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class SearchGoodsRequest extends BaseModel {
    private String key;
    private String name;
    private String pageNum;
    private String pageSize;

    /**
     * Takes the key from MyApp.getMD5_KEY() once, when the object is built; a later call to setKey
     * replaces it.
     */
    public SearchGoodsRequest() {
        setKey(MyApp.getMD5_KEY());
    }

    public String getPageNum() {
        return pageNum;
    }

    public SearchGoodsRequest setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public SearchGoodsRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getKey() {
        return key;
    }

    public SearchGoodsRequest setKey(String key) {
        this.key = key;
        return this;
    }

    public String getName() {
        return name;
    }

    public SearchGoodsRequest setName(String name) {
        this.name = name;
        return this;
    }
}
