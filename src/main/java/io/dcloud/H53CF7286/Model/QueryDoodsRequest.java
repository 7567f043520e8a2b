/*
 * Carries paging and filter values for a goods query, each held as a String and stored without
 * parsing or validation. Each setter returns this, so a request can be built in one chain such as
 * new QueryDoodsRequest().setOffset("0").setLimit("20").setGoodsName("tea"). Fields left unset
 * stay null.
 */
package io.dcloud.H53CF7286.Model;

public class QueryDoodsRequest extends BaseModel {

    /**
     * Offset and limit are text, and nothing here rejects a non-numeric value such as "ten".
     */
    private String offset;
    private String limit;

    public String getOffset() {
        return offset;
    }

    public QueryDoodsRequest setOffset(String offset) {
        this.offset = offset;
        return this;
    }

    public String getLimit() {
        return limit;
    }

    public QueryDoodsRequest setLimit(String limit) {
        this.limit = limit;
        return this;
    }

    private String goodsSupplier;
    private String goodsNew;//最新
    private String goodsHot;//热销
    private String goodsTypeId;//所属类型
    private String goodsPrice;//价格
    private String goodsName;//名称

    public String getGoodsSupplier() {
        return goodsSupplier;
    }

    public QueryDoodsRequest setGoodsSupplier(String goodsSupplier) {
        this.goodsSupplier = goodsSupplier;
        return this;
    }

    public String getGoodsNew() {
        return goodsNew;
    }

    public QueryDoodsRequest setGoodsNew(String goodsNew) {
        this.goodsNew = goodsNew;
        return this;
    }

    public String getGoodsHot() {
        return goodsHot;
    }

    public QueryDoodsRequest setGoodsHot(String goodsHot) {
        this.goodsHot = goodsHot;
        return this;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    /**
     * Besides storing the value, this setter writes it to standard output on every call. Any chain
     * that sets the type id therefore also prints a console line.
     */
    public QueryDoodsRequest setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
        System.out.println("this.goodsTypeId"+this.goodsTypeId);
        return  this;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public QueryDoodsRequest setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
        return this;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public QueryDoodsRequest setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public String getGoodsCoding() {
        return goodsCoding;
    }

    public QueryDoodsRequest setGoodsCoding(String goodsCoding) {
        this.goodsCoding = goodsCoding;
        return this;
    }

    public String getGoodsSpecial() {
        return goodsSpecial;
    }

    public QueryDoodsRequest setGoodsSpecial(String goodsSpecial) {
        this.goodsSpecial = goodsSpecial;
        return this;
    }

    public String getType() {
        return type;
    }

    public QueryDoodsRequest setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * These three fields are declared after the accessors that use them. Java permits this because
     * a field's position in the class body does not matter to methods.
     */
    private String goodsCoding;//编码
    private String goodsSpecial;//特价
    private String type;
}
