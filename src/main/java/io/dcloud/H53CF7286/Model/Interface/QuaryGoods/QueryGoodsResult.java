/*
 * Holds one page of a goods query response: the entries as a raw JSONArray, plus the paging
 * counters and the first and last page flags. Nothing here parses the list or checks that the
 * counters agree. Fields use wrapper types, so an unset value reads back as null. Setters return
 * this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Model.BaseModel;

import org.json.JSONArray;

public class QueryGoodsResult extends BaseModel {
    /**
     * Stored and returned as the same JSONArray reference, with no copy made.
     */
    private JSONArray list;
    private Integer totalRow;
    private Integer pageSize;
    private Integer pageNumber;
    private Integer totalPage;
    /**
     * Stays null until set; code that tests it directly must handle null, because unboxing a null
     * Boolean throws.
     */
    private Boolean lastPage;
    private Boolean firstPage;

    public Boolean getLastPage() {
        return lastPage;
    }

    public QueryGoodsResult setLastPage(Boolean lastPage) {
        this.lastPage = lastPage;
        return this;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public QueryGoodsResult setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public QueryGoodsResult setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public JSONArray getList() {
        return list;
    }

    public QueryGoodsResult setList(JSONArray list) {
        this.list = list;
        return this;
    }


    public Boolean getFirstPage() {
        return firstPage;
    }

    public QueryGoodsResult setFirstPage(Boolean firstPage) {
        this.firstPage = firstPage;
        return this;
    }

    public Integer getTotalRow() {
        return totalRow;
    }

    public QueryGoodsResult setTotalRow(Integer totalRow) {
        this.totalRow = totalRow;
        return this;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public QueryGoodsResult setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
        return this;
    }
}
