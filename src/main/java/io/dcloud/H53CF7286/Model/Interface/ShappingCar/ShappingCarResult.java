/*
 * Holds one cart line: goods details, prices, stock, the ordered quantity, the coupon, the cart
 * id, the step, the purchase limit and the yes/no selection flag. Most fields start with non-null
 * defaults, but num, orderCartId and limitNum start null. Stock and quantity are easy to mix up:
 * getInventoryNumber and setInventoryNumber use the field number, while getNumber and setNumber
 * use num. Setters return this so calls chain, and clone is public so other classes can copy a
 * line.
 */
package io.dcloud.H53CF7286.Model.Interface.ShappingCar;

import io.dcloud.H53CF7286.Model.BaseModel;

/**
 * 购物车实体类封装
 */
public class ShappingCarResult extends BaseModel {
    /**
     * 商品编号
     */
    private Integer	id = 0;

    /**
     * 商品类型
     */
    private String type = "";
    /**
     *类型编号
     */
    private Integer typeId = 0;

    /**
     * 城市编号
     */
    private String cityCode = "";
    /**
     * 商品名称
     */
    private String name = "";

    /**
     * 商品编码
     */
    private String code = "";

    /**
     * 商品描述
     */
    private String remark = "";

    /**
     * 商品简称
     */
    private String keyword = "";

    /**
     * 品牌编号
     */
    private Double brandId = 0.0;

    /**
     * 产地
     */
    private String yieldly = "";

    /**
     * 活动描述
     */
    private String activityRemark = "";


    /**
     *销售规格
     */
    private String salesSpec = "";

    /**
     * 销售价格
     */
    private Double salesPrice = 0.0;

    /**
     * 活动价格
     */
    private Double discountPrice = 0.0;

    /**
     * 是否新商品
     */
    private Double newGoods = 1.0;

    /**
     * 库存数量
     */
    private Double number = 1.0;

    /**
     * 订单内数量
     */
    private Double num;

    /**
     * 状态（是否删除）
     */
    private Integer status = 1;

    /**
     * 小图
     */
    private String logo = "";

    /**
     * 详细图片
     */
    private String detailedImg = "";

    /**
     * 描述图片
     */
    private String describeImg = "";
    /**
     * 含有的优惠券ID 默认是"0"
     */
    private String couponId = "0";
    /**
     * 购物车编号
     */
    private Double orderCartId;
    /**
     * 步长值
     */
    private Double step = 1.0;
    /**
     * 限购值 0 代表不限购
     */
    private Double limitNum;
    /**
     * 是否被用户选中
     * yes
     * no
     */
    private String choose = "no";

    /**
     * id is an Integer while brandId and orderCartId are Double; String.valueOf on a Double gives
     * a decimal form, e.g. 12.0 becomes "12.0", not "12".
     */
    public Integer getId() {
        return id;
    }

    public ShappingCarResult setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getType() {
        return type;
    }

    public ShappingCarResult setType(String type) {
        this.type = type;
        return this;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public ShappingCarResult setTypeId(Integer typeId) {
        this.typeId = typeId;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public ShappingCarResult setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getName() {
        return name;
    }

    public ShappingCarResult setName(String name) {
        this.name = name;
        return this;
    }

    public String getCode() {
        return code;
    }

    public ShappingCarResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public ShappingCarResult setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public ShappingCarResult setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public Double getBrandId() {
        return brandId;
    }

    public ShappingCarResult setBrandId(Double brandId) {
        this.brandId = brandId;
        return this;
    }

    public String getYieldly() {
        return yieldly;
    }

    public ShappingCarResult setYieldly(String yieldly) {
        this.yieldly = yieldly;
        return this;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    /**
     * super.clone copies each field; all fields are Strings or boxed numbers, which are immutable,
     * so setting a field on the copy leaves the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ShappingCarResult setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
        return this;
    }

    public String getSalesSpec() {
        return salesSpec;
    }

    public ShappingCarResult setSalesSpec(String salesSpec) {
        this.salesSpec = salesSpec;
        return this;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    public ShappingCarResult setSalesPrice(Double salesPrice) {
        this.salesPrice = salesPrice;
        return this;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public ShappingCarResult setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
        return this;
    }

    /**
     * newGoods and the stock field number both default to 1.0, so a new instance reads as one unit
     * in stock.
     */
    public Double getNewGoods() {
        return newGoods;
    }

    public ShappingCarResult setNewGoods(Double newGoods) {
        this.newGoods = newGoods;
        return this;
    }

    /**
     * Clamps a negative stock to 0.0 and writes the clamp back into the field, so a value of -3.0
     * reads as 0.0 from then on. A null set through setInventoryNumber makes the comparison throw
     * NullPointerException on unboxing.
     */
    public Double getInventoryNumber() {
        if (number < 0)
            number = 0.0;
        return number;
    }

    /**
     * A negative value is stored as given and is only clamped when getInventoryNumber next reads
     * it.
     */
    public ShappingCarResult setInventoryNumber(Double number) {
        this.number = number;
        return this;
    }

    /**
     * Returns num, the quantity in the order, which is null until setNumber runs; callers that do
     * arithmetic on it must check for null first.
     */
    public Double getNumber() {
        return num;
    }

    /**
     * Despite the parameter name, this writes num, not the stock field.
     */
    public ShappingCarResult setNumber(Double number) {
        this.num = number;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * status starts at 1 and is stored as given; nothing here interprets it.
     */
    public ShappingCarResult setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public ShappingCarResult setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getDetailedImg() {
        return detailedImg;
    }

    public ShappingCarResult setDetailedImg(String detailedImg) {
        this.detailedImg = detailedImg;
        return this;
    }

    public String getDescribeImg() {
        return describeImg;
    }

    public ShappingCarResult setDescribeImg(String describeImg) {
        this.describeImg = describeImg;
        return this;
    }

    public String getCouponId() {
        return couponId;
    }

    public ShappingCarResult setCouponId(String couponId) {
        this.couponId = couponId;
        return this;
    }

    /**
     * Starts as "no" and stores any text as given, so compare it with equals rather than ==.
     */
    public String getChoose() {
        return choose;
    }

    public ShappingCarResult setChoose(String choose) {
        this.choose = choose;
        return this;
    }

    /**
     * Null until set; unboxing it for arithmetic or comparison before then throws
     * NullPointerException.
     */
    public Double getOrderCartId() {
        return orderCartId;
    }

    public ShappingCarResult setOrderCartId(Double orderCartId) {
        this.orderCartId = orderCartId;
        return this;
    }

    /**
     * Starts at 1.0; the class never checks that a step is positive or that quantities are
     * multiples of it.
     */
    public Double getStep() {
        return step;
    }

    public ShappingCarResult setStep(Double step) {
        this.step = step;
        return this;
    }

    /**
     * Starts null, which is distinct from 0, so callers must handle both values.
     */
    public Double getLimitNum() {
        return limitNum;
    }

    public ShappingCarResult setLimitNum(Double limitNum) {
        this.limitNum = limitNum;
        return this;
    }
}
