/*
 * Carries a goods code, a quantity and a tag string for an event, each set through a setter that
 * returns this for chaining.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

import io.dcloud.H53CF7286.Model.BaseModel;

public class GoodsEvent extends BaseModel {
    private Integer GoodsCoding;
    private Integer GoodsNum;

    public Integer getGoodsCoding() {
        return GoodsCoding;
    }

    public GoodsEvent setGoodsCoding(Integer goodsCoding) {
        GoodsCoding = goodsCoding;
        return this;
    }

    /**
     * Unboxes the Integer field, so calling this before setGoodsNum throws a NullPointerException
     * instead of returning 0.
     */
    public int getGoodsNum() {
        return GoodsNum;
    }

    public GoodsEvent setGoodsNum(int goodsNum) {
        GoodsNum = goodsNum;
        return this;
    }

    public String getTag() {
        return Tag;
    }

    public GoodsEvent setTag(String tag) {
        Tag = tag;
        return this;
    }

    private String Tag;
}
