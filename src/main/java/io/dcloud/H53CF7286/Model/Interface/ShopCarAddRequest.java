/*
 * Request with a key read at creation plus a user id, a goods id and a quantity, each set through
 * a chained setter.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class ShopCarAddRequest extends BaseModel {
    private String key = MyApp.getMD5_KEY();
    private String userId;
    private String goodsId;
    private String num;

    public String getUserId() {
        return userId;
    }

    public ShopCarAddRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public ShopCarAddRequest setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public String getNum() {
        return num;
    }

    /**
     * The quantity is kept as a string and not checked here, so empty, zero or non-numeric text
     * passes through.
     */
    public ShopCarAddRequest setNum(String num) {
        this.num = num;
        return this;
    }
}
