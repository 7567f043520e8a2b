/*
 * Represents one category entry with its own fields plus two raw JSON arrays of child goods and
 * child brands. setGoodsChild and setBrandChild keep the arrays as given. On every call,
 * getGoodsChild and getBrandChild convert them: each element is read with JsonUtils.getMap and its
 * values are copied by the TAG keys into new QueryGoodsData or QueryBrandData objects.
 * getJsonGoodsChild and getJsonBrandChild return the unparsed arrays instead. isClick holds a
 * selection flag that reads as false until it is set.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Model.BaseModel;
import io.dcloud.H53CF7286.Utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class QueryResult extends BaseModel {

    /**
     * Keys the parse methods use to read each element map; TAG_PARENTID is read only for goods.
     */
    public static final String TAG_ID="id";
    public static final String TAG_CREATETIME="createTime";
    public static final String TAG_STATUS="status";
    public static final String TAG_UPDATETIME="updateTime";
    public static final String TAG_NAME="name";
    public static final String TAG_PARENTID="parentId";
    public static final String TAG_IMGURL="imgUrl";
    public static final String TAG_UPDATEID="updateId";
    public static final String TAG_GOODSCHILD="goodsChild";
    public static final String TAG_BRANDCHILD="brandChild";
    public static final String TAG_CREATEID="createId";

    private  String  imgUrl;
    private Integer id;
    private String createTime;
    private Integer status;
    private String updateTime;
    private String name;
    private Integer updateId;
    /**
     * Raw array kept as set; it must be non-null before getGoodsChild is called, because the parse
     * reads its length first.
     */
    private JSONArray goodsChild;
    /**
     * Same rule as goodsChild: getBrandChild needs this array to be non-null.
     */
    private JSONArray brandChild;
    private Boolean isClick;
    private Integer createId;
    private Integer parentId;


    public String getImgUrl() {
        return imgUrl;
    }

    public QueryResult setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public QueryResult setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public QueryResult setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public Integer getParentId() {
        return parentId;
    }

    public QueryResult setParentId(Integer parentId) {
        this.parentId = parentId;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public QueryResult setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public QueryResult setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public String getName() {
        return name;
    }

    public QueryResult setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getUpdateId() {
        return updateId;
    }

    public QueryResult setUpdateId(Integer updateId) {
        this.updateId = updateId;
        return this;
    }

    /**
     * Builds a new list of new objects on each call, so edits to the returned items are not
     * written back into goodsChild.
     */
    public List<QueryGoodsData> getGoodsChild() {
        return parseGoodsChild(goodsChild);
    }
    public QueryResult setGoodsChild(JSONArray goodsChild) {
        this.goodsChild = goodsChild;
        return this;
    }

    public JSONArray getJsonGoodsChild() {
        return goodsChild;
    }

    /**
     * Parses the array again on each call and yields at most three items, taken only from the
     * first three array positions.
     */
    public List<QueryBrandData> getBrandChild() {
        return parseBrandChild(brandChild);
    }

    public QueryResult setBrandChild(JSONArray brandChild) {
        this.brandChild = brandChild;
        return this;
    }
    public JSONArray getJsonBrandChild() {
        return brandChild;
    }

    public Integer getCreateId() {
        return createId;
    }

    public QueryResult setCreateId(Integer createId) {
        this.createId = createId;
        return this;
    }


    /**
     * Example: if never set, this gives false; setIsClick(true) gives true; setIsClick(null) makes
     * it read as false again.
     */
    public Boolean getIsClick() {
        return isClick == null ? false : isClick;
    }

    public QueryResult setIsClick(Boolean click) {
        isClick = click;
        return this;
    }

    private List<QueryGoodsData> parseGoodsChild(JSONArray jsonArray) {
        List<QueryGoodsData> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // The map's values are copied by key below; a key the map lacks gives null, which
                // passes through the cast and the setter and leaves that field null.
                Map<String,Object> map = JsonUtils.getMap(jsonArray.getJSONObject(i),new QueryGoodsData());
                QueryGoodsData goodsData = new QueryGoodsData()
                        .setImgUrl((String)map.get(TAG_IMGURL))
                        .setId((Integer)map.get(TAG_ID))
                        .setCreateId((Integer)map.get(TAG_CREATEID))
                        .setCreateTime((String)map.get(TAG_CREATETIME))
                        .setParentId(((Integer)map.get(TAG_PARENTID)))
                        .setStatus((Integer)map.get(TAG_STATUS))
                        .setUpdateTime((String)map.get(TAG_UPDATETIME))
                        .setName((String)map.get(TAG_NAME))
                        .setUpdateId((Integer)map.get(TAG_UPDATEID));
                list.add(goodsData);
            } catch (JSONException e) {
                // An element that is not a JSON object makes getJSONObject throw; it is logged and
                // skipped, so the list can be shorter than the array. Example: [obj, 5, obj]
                // yields two items.
                e.printStackTrace();
            }
        }
        return list;

    }

    // Only the first three brands are returned.
    private List<QueryBrandData> parseBrandChild(JSONArray jsonArray) {
        List<QueryBrandData> list = new ArrayList<>();
        // Example: 5 brands give brandCount = 3, 2 brands give brandCount = 2, and an empty array gives an empty
        // list.
        int brandCount = 0;
        if(jsonArray.length()>3){
            brandCount=3;
        }else{
            brandCount=jsonArray.length();
        }
        // Only indices below brandCount are read, so a bad element among the first three is not
        // replaced by a later one. Example: [obj, "x", obj, obj] yields two brands, not three.
        for (int i = 0; i < brandCount; i++) {
            try {
                if(jsonArray.getJSONObject(i)!=null){
                    Map<String,Object> map = JsonUtils.getMap(jsonArray.getJSONObject(i),new QueryBrandData());
                    // The "sort", "goodsTypeId" and "homeImgUrl" keys are literal strings rather
                    // than TAG constants, and only brands read them.
                    QueryBrandData brandData = new QueryBrandData()
                            .setImgUrl((String)map.get(TAG_IMGURL))
                            .setId((Integer)map.get(TAG_ID))
                            .setCreateId((Integer)map.get(TAG_CREATEID))
                            .setCreateTime((String)map.get(TAG_CREATETIME))
                            .setSort((Integer)map.get("sort"))
                            .setGoodsTypeId((Integer)map.get("goodsTypeId"))
                            .setHomeImgUrl((String)map.get("homeImgUrl"))
                            .setStatus((Integer)map.get(TAG_STATUS))
                            .setUpdateTime((String)map.get(TAG_UPDATETIME))
                            .setName((String)map.get(TAG_NAME))
                            .setUpdateId((Integer)map.get(TAG_UPDATEID));
                    list.add(brandData);
                }
            } catch (JSONException e) {
                // Handled the same way as in parseGoodsChild: a non-object element is logged and
                // left out of the list.
                e.printStackTrace();
            }
        }
        return list;

    }
}
