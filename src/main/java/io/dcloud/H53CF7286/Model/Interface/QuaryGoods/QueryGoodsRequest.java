/*
 * Carries the id of one goods item to look up, with a key set from MyApp.getMD5_KEY() at
 * construction; setGoodsId returns this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class QueryGoodsRequest extends BaseModel {
    private String key= MyApp.getMD5_KEY();
    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public QueryGoodsRequest setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }
}
