/*
 * Represents one product in a listing together with the shopper's chosen quantity, and changes
 * that quantity in step-sized moves. AddNum raises buyNum only while it stays within stock
 * (number) and, for type "HOT", within limitNum as well; DelNum lowers it by step. Both methods
 * treat a null step as 1, and both reset buyNum to 0 when a move cannot be made and stock is 0.
 * Stock goes through getInventoryNumber and setInventoryNumber, while getNumber and setNumber read
 * and write buyNum. Setters return this so calls chain.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class GoodsNew extends BaseModel {
    private Integer id;
    private String type;//商品类型，HOT 类商品受最大购买件数限制
    private Integer typeId;
    private String cityCode;
    private String name;
    private String code;
    private String remark;
    private String distribution;
    private String keyword;
    private Integer brandId;
    private String yieldly;
    private String activityRemark;//活动信息
    private String salesSpec;//销售规格
    private Double salesPrice;//销售价格
    private Double discountPrice;//活动折扣
    /**
     * A primitive int, so it reads 0 when never set; setNewGoods unboxes its Integer argument, so
     * passing null throws NullPointerException.
     */
    private int newGoods;//1 标识新品
    /**
     * Upper bound for AddNum and the zero-stock signal for both AddNum and DelNum; it must be set
     * before either runs, since both unbox it.
     */
    private Integer number;//库存件数
    /**
     * The chosen quantity; it starts at 0 and is changed by AddNum, DelNum and setNumber.
     */
    private Integer buyNum=0;//购买数量
    private String choose="no";//是否加入购物车
    private Integer status;
    private String logo;
    private String detailedImg;
    private String describeImg;
    private Integer couponId;//绑定的优惠券
    private Integer monthNum;//月售数量
    private String brandName;//产品品牌
    /**
     * setStep may store null; AddNum and DelNum put 1 back in that case before using it.
     */
    private Integer step=1;//每次递增递减的数量
    /**
     * Only AddNum reads it, and only when type is "HOT".
     */
    private Integer limitNum;//最大购买的件数
    private String productionTime;
    private String deadTime;
    private Integer LocationNumber;
    private Integer price;
    private Integer deadDays;

    public Integer getId() {
        return id;
    }

    public GoodsNew setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getType() {
        return type;
    }

    public GoodsNew setType(String type) {
        this.type = type;
        return this;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public GoodsNew setTypeId(Integer typeId) {
        this.typeId = typeId;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public GoodsNew setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getName() {
        return name;
    }

    public GoodsNew setName(String name) {
        this.name = name;
        return this;
    }

    public String getCode() {
        return code;
    }

    public GoodsNew setCode(String code) {
        this.code = code;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public GoodsNew setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getDistribution() {
        return distribution;
    }

    public GoodsNew setDistribution(String distribution) {
        this.distribution = distribution;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public GoodsNew setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public GoodsNew setBrandId(Integer brandId) {
        this.brandId = brandId;
        return this;
    }

    public String getYieldly() {
        return yieldly;
    }

    public GoodsNew setYieldly(String yieldly) {
        this.yieldly = yieldly;
        return this;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    /**
     * Made public so code outside the class can copy a product; the copy itself comes from the
     * superclass clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public GoodsNew setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
        return this;
    }

    public String getSalesSpec() {
        return salesSpec;
    }

    public GoodsNew setSalesSpec(String salesSpec) {
        this.salesSpec = salesSpec;
        return this;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    public GoodsNew setSalesPrice(Double salesPrice) {
        this.salesPrice = salesPrice;
        return this;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public GoodsNew setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
        return this;
    }

    public Integer getNewGoods() {
        return newGoods;
    }

    public GoodsNew setNewGoods(Integer newGoods) {
        this.newGoods = newGoods;
        return this;
    }

    /**
     * Clamps negative stock to 0 and writes the 0 back into number, so later AddNum and DelNum
     * calls see zero stock and reset buyNum. Example: number -3 becomes 0 and 0 is returned;
     * number 7 is returned unchanged.
     */
    public Integer getInventoryNumber() {
        if(this.number<0){//库存不显示负值
            this.number=0;
        }
        return number;
    }

    /**
     * Stores stock as given, negatives included; a negative value is clamped only on the next
     * getInventoryNumber call.
     */
    public GoodsNew setInventoryNumber(Integer number) {
        this.number = number;
        return this;
    }

    /**
     * Returns buyNum, the chosen quantity, not the stock count held in number.
     */
    public Integer getNumber() {
        return buyNum;
    }

    /**
     * Writes buyNum directly, with no check against stock, limitNum or step.
     */
    public GoodsNew setNumber(Integer number) {
        this.buyNum = number;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public GoodsNew setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public GoodsNew setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getDetailedImg() {
        return detailedImg;
    }

    public GoodsNew setDetailedImg(String detailedImg) {
        this.detailedImg = detailedImg;
        return this;
    }

    public String getDescribeImg() {
        return describeImg;
    }

    public GoodsNew setDescribeImg(String describeImg) {
        this.describeImg = describeImg;
        return this;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public GoodsNew setCouponId(Integer couponId) {
        this.couponId = couponId;
        return this;
    }

    public String getChoose() {
        return choose;
    }

    public GoodsNew setChoose(String choose) {
        this.choose = choose;
        return this;
    }

    /**
     * Adds step to buyNum when the result still fits; otherwise buyNum stays as it is, unless
     * stock is 0. Example with type "HOT", number 10, limitNum 5, step 2: buyNum 2 becomes 4, then
     * stays 4 because 4 + 2 exceeds 5. For other types with number 5 and step 2, buyNum 3 becomes
     * 5 and then stays at 5.
     */
    public void AddNum() {
        if(this.step==null){
            this.step=1;
        }
        // The match is case-sensitive and calls equals on type, so type must be set before AddNum
        // runs.
        if(this.type.equals("HOT")){
            // Each test is buyNum + step <= bound, written as buyNum <= bound - step; both bounds
            // must hold for "HOT" goods.
            if(this.buyNum<=this.number-this.step&&this.buyNum<=this.limitNum-this.step){
                this.buyNum=this.buyNum+this.step;
            }else{//库存为0时购买数量归零
                // A failed increment leaves buyNum unchanged unless stock is 0, which clears the
                // selection.
                if(this.number==0){
                    this.buyNum=0;
                }
            }
        }else{
            if(this.buyNum<=this.number-this.step){
                this.buyNum=this.buyNum+this.step;
            }else{//库存为0时购买数量归零
                if(this.number==0){
                    this.buyNum=0;
                }
            }
        }
    }

    /**
     * Lowers buyNum by step only while the result stays at 1 or more. It drops to 0 only
     * when stock is 0. Example: step 1, buyNum 3 -> 2 -> 1 -> 1.
     */
    public void DelNum(){
        if(this.step==null){
            this.step=1;
        }
        // The test is strictly greater, so buyNum - step is at least 1; with step 2, a buyNum of 2
        // stays 2 unless stock is 0.
        if(this.buyNum>this.step){
            this.buyNum=this.buyNum-this.step;
        }else {
            if(this.number==0){//库存为0时购买数量归零
                this.buyNum=0;
            }
        }
    }

    public Integer getMonthNum() {
        return monthNum;
    }

    public GoodsNew setMonthNum(Integer monthNum) {
        this.monthNum = monthNum;
        return this;
    }

    public String getBrandName() {
        return brandName;
    }

    public GoodsNew setBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }

    public Integer getStep() {
        return step;
    }

    public GoodsNew setStep(Integer step) {
        this.step = step;
        return this;
    }

    public String getProductionTime() {
        return productionTime;
    }

    public GoodsNew setProductionTime(String productionTime) {
        this.productionTime = productionTime;
        return this;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public GoodsNew setDeadTime(String deadTime) {
        this.deadTime = deadTime;
        return this;
    }

    public Integer getLocationNumber() {
        return LocationNumber;
    }

    public GoodsNew setLocationNumber(Integer locationNumber) {
        LocationNumber = locationNumber;
        return this;
    }

    public Integer getPrice() {
        return price;
    }

    public GoodsNew setPrice(Integer price) {
        this.price = price;
        return this;
    }

    public Integer getDeadDays() {
        return deadDays;
    }

    public GoodsNew setDeadDays(Integer deadDays) {
        this.deadDays = deadDays;
        return this;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public GoodsNew setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
        return this;
    }
}
