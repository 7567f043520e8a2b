/*
 * Represents one product together with the cart state kept on it: a chosen flag, a purchase
 * quantity and an enough-stock flag. AddNum raises the quantity only for a user whose push code is
 * present, capping it at the stock count, or at 9999 when stock is unknown. DelNum lowers the
 * quantity but not below 1. Most string setters trim their input, and every setter returns this so
 * that values can be chained. clone gives an independent shallow copy, and JSON parsing and output
 * come from BaseModel.
 */
package io.dcloud.H53CF7286.Model;

import io.dcloud.H53CF7286.Activity.MyApp;

public class Goods extends BaseModel implements Cloneable {

    /**
     * Treats an unset flag as false, so callers get a boolean even before setChoose is called or
     * when the field is missing from parsed JSON.
     */
    public Boolean getChoose()
    {
        return choose==null?false:choose;
    }

    public Goods setChoose(Boolean choose)
    {
        this.choose = choose;
        return this;
    }

    /**
     * Boxed, so it may be null; read it through getChoose to get false in that case.
     */
    private Boolean choose;

    /**
     * 数量
     */
    private int num;

    public int getNum() {
        return num;
    }

    public Goods setNum(int num) {
        this.num = num;
        return this;
    }




    /**
     * Does nothing unless MyApp.getMyUser() returns a user with a non-null, non-empty push code.
     * With num 4 and goodsRepertory 5 the count becomes 5, and a further call leaves it at 5. With
     * goodsRepertory null the cap is 9999.
     */
    public void AddNum(){
        if(MyApp.getMyUser()!=null && MyApp.getMyUser().getPushCode()!=null && !MyApp.getMyUser().getPushCode().equals("")) {
            if (this.goodsRepertory != null) {
                //限制购买数量不能大于库存
                if (this.num < this.goodsRepertory) {
                    this.num++;
                }
            } else {
                // Used when stock is unknown, so the count cannot grow past 9999.
                if (this.num < 9999) {
                    this.num++;
                }
            }
        }
    }
    /**
     * Stops at 1, so 2 becomes 1 and 1 stays 1, and a num of 0 set elsewhere also stays 0.
     */
    public void DelNum(){
        if(this.num>1) {
            this.num--;
        }
    }
    /**
     * 是否足够购买
     */
    private Boolean isEnough = true;

    public Boolean getIsEnough() {
        return isEnough;
    }

    public Goods setIsEnough(Boolean isEnough) {
        this.isEnough = isEnough;
        return this;
    }

    private String goodsCoding;



    private String goodsName;



    private String goodsCode;



    private String goodsUnit;



    private String goodsMasterCode;



    private String goodsMasterName;



    private Double goodsVolume;



    private Double goodsExtent;



    private Double goodsWidth;



    private Double goodsHeight;



    private Integer goodsExpiration;



    private Integer goodsNotSale;



    private Integer goodsNotBuy;



    private Double goodsSuttle;



    private Double goodsRough;



    private Double goodsPurchasePrice;



    private Double goodsStorm;



    private String goodsStandard;



    private String goodsSupplier;



    /**
     * Double and may be null, so unboxing it for arithmetic while it is null throws
     * NullPointerException.
     */
    private Double goodsPrice;



    private String goodsYieldly;



    private String goodsPackCode;



    private Integer goodsPackStandard;



    private String goodsPackUnit;



    private String goodsDescription;



    private String goodsKeyword;



    /**
     * When this is non-null it is the upper bound that AddNum keeps num within. When it is null,
     * the 9999 cap applies instead.
     */
    private Integer goodsRepertory;



    private Integer goodsHot;



    private Integer goodsNew;



    /**
     * Kept as received, because setGoodsCreateTime stores it untrimmed, unlike most other string
     * setters here.
     */
    private String goodsCreateTime;



    private Integer goodsTypeId;



    /**
     * The image fields are stored exactly as given, without trimming.
     */
    private String goodsAcronymImg;



    private String goodsShowImg;



    private String goodsDescribeimg;



    //是否是特价商品 1 为特价,0 不是特价商品
    private int goodsSpecial;

    private String newsStips;

    public String getNewsStips() {
        return newsStips;
    }

    public Goods setNewsStips(String newsStips) {
        this.newsStips = newsStips;
        return this;
    }

    public String getGoodsCoding() {
        return goodsCoding;
    }



    public Goods setGoodsCoding(String goodsCoding) {

        // Trims surrounding whitespace, so " A01 " becomes "A01", and null stays null instead of
        // failing in trim(). The other trimming setters follow the same rule.
        this.goodsCoding = goodsCoding == null ? null : goodsCoding.trim();
        return this;
    }



    public String getGoodsName() {

        return goodsName;
    }



    public Goods setGoodsName(String goodsName) {

        this.goodsName = goodsName == null ? null : goodsName.trim();
        return this;
    }



    public String getGoodsCode() {

        return goodsCode;
    }



    public Goods setGoodsCode(String goodsCode) {

        this.goodsCode = goodsCode == null ? null : goodsCode.trim();
        return this;
    }



    public String getGoodsUnit() {

        return goodsUnit;
    }



    public Goods setGoodsUnit(String goodsUnit) {

        this.goodsUnit = goodsUnit == null ? null : goodsUnit.trim();
        return this;
    }



    public String getGoodsMasterCode() {

        return goodsMasterCode;
    }



    public Goods setGoodsMasterCode(String goodsMasterCode) {

        this.goodsMasterCode = goodsMasterCode == null ? null : goodsMasterCode.trim();
        return this;
    }



    public String getGoodsMasterName() {

        return goodsMasterName;
    }



    public Goods setGoodsMasterName(String goodsMasterName) {

        this.goodsMasterName = goodsMasterName == null ? null : goodsMasterName.trim();
        return this;
    }



    public Double getGoodsVolume() {

        return goodsVolume;
    }



    public Goods setGoodsVolume(Double goodsVolume) {

        this.goodsVolume = goodsVolume;
        return this;
    }



    public Double getGoodsExtent() {

        return goodsExtent;
    }



    public Goods setGoodsExtent(Double goodsExtent) {

        this.goodsExtent = goodsExtent;
        return this;
    }



    public Double getGoodsWidth() {

        return goodsWidth;
    }



    public Goods setGoodsWidth(Double goodsWidth) {

        this.goodsWidth = goodsWidth;
        return this;
    }



    public Double getGoodsHeight() {

        return goodsHeight;
    }



    public Goods setGoodsHeight(Double goodsHeight) {

        this.goodsHeight = goodsHeight;
        return this;
    }



    public Integer getGoodsExpiration() {

        return goodsExpiration;
    }



    public Goods setGoodsExpiration(Integer goodsExpiration) {

        this.goodsExpiration = goodsExpiration;
        return this;
    }



    public Integer getGoodsNotSale() {

        return goodsNotSale;
    }



    public Goods setGoodsNotSale(Integer goodsNotSale) {

        this.goodsNotSale = goodsNotSale;
        return this;
    }



    public Integer getGoodsNotBuy() {

        return goodsNotBuy;
    }



    public Goods setGoodsNotBuy(Integer goodsNotBuy) {

        this.goodsNotBuy = goodsNotBuy;
        return this;
    }



    public Double getGoodsSuttle() {

        return goodsSuttle;
    }



    public Goods setGoodsSuttle(Double goodsSuttle) {

        this.goodsSuttle = goodsSuttle;
        return this;
    }



    public Double getGoodsRough() {

        return goodsRough;
    }



    public Goods setGoodsRough(Double goodsRough) {

        this.goodsRough = goodsRough;
        return this;
    }



    public Double getGoodsPurchasePrice() {

        return goodsPurchasePrice;
    }



    public Goods setGoodsPurchasePrice(Double goodsPurchasePrice) {

        this.goodsPurchasePrice = goodsPurchasePrice;
        return this;
    }



    public Double getGoodsStorm() {

        return goodsStorm;
    }



    public Goods setGoodsStorm(Double goodsStorm) {

        this.goodsStorm = goodsStorm;
        return this;
    }



    public String getGoodsStandard() {

        return goodsStandard;
    }



    public Goods setGoodsStandard(String goodsStandard) {

        this.goodsStandard = goodsStandard == null ? null : goodsStandard.trim();
        return this;
    }



    public String getGoodsSupplier() {

        return goodsSupplier;
    }



    public Goods setGoodsSupplier(String goodsSupplier) {

        this.goodsSupplier = goodsSupplier == null ? null : goodsSupplier.trim();
        return this;
    }



    public Double getGoodsPrice() {

        return goodsPrice;
    }



    public Goods setGoodsPrice(Double goodsPrice) {

        this.goodsPrice = goodsPrice;
        return this;
    }



    public String getGoodsYieldly() {

        return goodsYieldly;
    }



    public Goods setGoodsYieldly(String goodsYieldly) {

        this.goodsYieldly = goodsYieldly == null ? null : goodsYieldly.trim();
        return this;
    }



    public String getGoodsPackCode() {

        return goodsPackCode;
    }



    public Goods setGoodsPackCode(String goodsPackCode) {

        this.goodsPackCode = goodsPackCode == null ? null : goodsPackCode.trim();
        return this;
    }



    public Integer getGoodsPackStandard() {

        return goodsPackStandard;
    }



    public Goods setGoodsPackStandard(Integer goodsPackStandard) {

        this.goodsPackStandard = goodsPackStandard;
        return this;
    }



    public String getGoodsPackUnit() {

        return goodsPackUnit;
    }



    public Goods setGoodsPackUnit(String goodsPackUnit) {

        this.goodsPackUnit = goodsPackUnit == null ? null : goodsPackUnit.trim();
        return this;
    }



    public String getGoodsDescription() {

        return goodsDescription;
    }



    public Goods setGoodsDescription(String goodsDescription) {

        this.goodsDescription = goodsDescription == null ? null : goodsDescription.trim();
        return this;
    }



    public String getGoodsKeyword() {

        return goodsKeyword;
    }



    public Goods setGoodsKeyword(String goodsKeyword) {

        this.goodsKeyword = goodsKeyword == null ? null : goodsKeyword.trim();
        return this;
    }



    public Integer getGoodsRepertory() {

        return goodsRepertory;
    }



    public Goods setGoodsRepertory(Integer goodsRepertory) {

        // Setting a stock below the current num does not lower num. For example, with num 6 and
        // stock 3, AddNum stops increasing because num < goodsRepertory is false.
        this.goodsRepertory = goodsRepertory;
        return this;
    }



    public Integer getGoodsHot() {

        return goodsHot;
    }



    public Goods setGoodsHot(Integer goodsHot) {

        this.goodsHot = goodsHot;
        return this;
    }



    public Integer getGoodsNew() {

        return goodsNew;
    }



    public Goods setGoodsNew(Integer goodsNew) {

        this.goodsNew = goodsNew;
        return this;
    }



    public String getGoodsCreateTime() {

        return goodsCreateTime;
    }



    public Goods setGoodsCreateTime(String goodsCreateTime) {

        this.goodsCreateTime = goodsCreateTime;
        return this;
    }



    public Integer getGoodsTypeId() {

        return goodsTypeId;
    }



    public Goods setGoodsTypeId(Integer goodsTypeId) {

        this.goodsTypeId = goodsTypeId;
        return this;
    }



    public String getGoodsAcronymImg() {

        return goodsAcronymImg;
    }



    public Goods setGoodsAcronymImg(String goodsAcronymImg) {

        this.goodsAcronymImg = goodsAcronymImg;
        return this;
    }



    public String getGoodsShowImg() {

        return goodsShowImg;
    }



    public Goods setGoodsShowImg(String goodsShowImg) {

        this.goodsShowImg = goodsShowImg;
        return this;
    }



    public String getGoodsDescribeimg() {

        return goodsDescribeimg;
    }



    public Goods setGoodsDescribeimg(String goodsDescribeimg) {

        this.goodsDescribeimg = goodsDescribeimg;
        return this;
    }


    /**
     * Returns 0 for a new object, since the field is a primitive int.
     */
    public int getGoodsSpecial() {
        return goodsSpecial;
    }

    /**
     * No range check is made, so values other than 0 and 1 are stored as given.
     */
    public Goods setGoodsSpecial(int goodsSpecial) {
        this.goodsSpecial = goodsSpecial;
        return this;
    }

    /**
     * Object.clone makes a field-by-field copy and, since Goods implements Cloneable, does not
     * throw here. The fields are primitives, wrappers and strings, none of which can be changed in
     * place, so changing num or choose on the copy leaves the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
       return super.clone();
    }
}
