/*
 * Holds a type number and a raw Gson JsonArray of goods, converted into Goods objects on each call
 * to getGoods.
 */
package io.dcloud.H53CF7286.Model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShakeInfo extends BaseModel {
    private Integer type;
    private JsonArray goods;
    public Integer getType() {
        return type;
    }

    /**
     * Re-serializes every element with toString and parses it into a Goods through a fresh Gson
     * and a TypeToken. The result is a new list per call, so edits to it do not reach the array.
     * The goods array must be set before this runs, or size() throws NullPointerException.
     */
    public List<Goods> getGoods(){
        List<Goods> goodsList = new ArrayList<>();
        for(int i=0;i<goods.size();i++) {
            Goods item = new Gson().fromJson(goods.get(i).toString(),
                    new TypeToken<Goods>(){} .getType());
            goodsList.add(item);
        }
        return  goodsList;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setGoods(JsonArray goods) {
        this.goods = goods;
    }
}
