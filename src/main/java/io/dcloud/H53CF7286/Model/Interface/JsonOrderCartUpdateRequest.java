/*
 * Builds a cart-update request. setList turns a list of string-to-integer maps into JSON text with
 * Gson, parses that text into an org.json JSONArray and stores the array's string form in list.
 * key is read from MyApp.getMD5_KEY() when the object is created.
 */
package io.dcloud.H53CF7286.Model.Interface;

import com.google.gson.Gson;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonOrderCartUpdateRequest extends BaseModel{
    private String list;//购物车条目的 JSON 数组字符串
    private String key=MyApp.getMD5_KEY();


    public String getList() {
        return list;
    }

    /**
     * Each map becomes one JSON object; for example, a list holding the map {"a"=1} is stored as
     * [{"a":1}], and an empty list is stored as [].
     */
    public JsonOrderCartUpdateRequest setList(List<HashMap<String,Integer>> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.list = jsonArray.toString();//得到JSONArray的字符串
        return this;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
