/*
 * Carries a goodsId string and a key. key starts as MyApp.getMD5_KEY() and can be replaced through
 * setKey, which, like setGoodsId, returns this.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class QueryBrandRequest extends BaseModel{
    private String goodsId,key= MyApp.getMD5_KEY();

    public String getGoodsId() {
        return goodsId;
    }

    public QueryBrandRequest setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public String getKey() {
        return key;
    }

    public QueryBrandRequest setKey(String key) {
        this.key = key;
        return this;
    }
}
