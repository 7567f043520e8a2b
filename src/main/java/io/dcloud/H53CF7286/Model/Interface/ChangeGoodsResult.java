/*
 * Holds an image JSON object and a tradeGoods JSON array as raw org.json values, with setters that
 * return this; both are null until set.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeGoodsResult extends BaseModel {
    private JSONObject img;
    private JSONArray tradeGoods;

    public JSONObject getImg() {
        return img;
    }

    public ChangeGoodsResult setImg(JSONObject img) {
        this.img = img;
        return this;
    }

    public JSONArray getTradeGoods() {
        return tradeGoods;
    }

    public ChangeGoodsResult setTradeGoods(JSONArray tradeGoods) {
        this.tradeGoods = tradeGoods;
        return this;
    }


}
