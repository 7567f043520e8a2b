/*
 * Holds one order line together with a copy of the goods record it refers to, as plain fields with
 * a getter and setter each and no logic tying them together. Setters of the order-side text fields
 * (orderId, goodsCoding, goodsQuality, orderPack, orderCabinet, orderLpn) trim surrounding
 * whitespace and let null through; every other setter stores its argument unchanged. Boxed fields
 * start as null, while fullReduce and centi are primitive doubles that start at 0.0 and can never
 * be null.
 */
package io.dcloud.H53CF7286.Model;

public class OrdersDetail {
    /**
     * Boxed Integer, so an unset row reads null here rather than 0; auto-unboxing it into an int
     * throws NullPointerException.
     */
    private Integer id;
    private String orderId;
    private String goodsCoding;
    /**
     * Quantity, unit price and total are independent fields. Setting goodsNumber 3 and goodsPrice
     * 2.5 leaves goodsTotalPrice as it was, and nothing here checks that the total equals 7.5, so
     * whoever fills the object must set all three consistently.
     */
    private Integer goodsNumber;
    private Double goodsPrice;
    private Double goodsTotalPrice;
    private String goodsQuality;
    private String orderPack;
    private String orderCabinet;
    /**
     * Kept as free text; its setter, unlike those of the order text fields around it, does not
     * trim.
     */
    private String goodsTime;
    private String orderLpn;

    /**
     * Fields from here to goodsPreferentialPrice mirror the goods record. None of their setters
     * trims or validates, so a name with trailing spaces keeps them.
     */
    private String goodsName;//商品名称
    private String goodsCode;//商品条码
    private String goodsUnit;//商品单位
    private String goodsMasterCode;//主分类编码
    private String goodsMasterName;//主分类名称
    /**
     * Dimensions, weights and prices in this block are Double and stay null until set. Arithmetic
     * on them must test for null first, since unboxing null throws.
     */
    private Double goodsVolume;//商品体积
    private Double goodsExtent;//商品长
    private Double goodsWidth;//商品宽
    private Double goodsHeight;//商品高
    private Integer goodsExpiration;//保质期
    private Integer goodsNotSale;//箱出单位
    private Integer goodsNotBuy;//进货单位

    private Double goodsSuttle;//商品净重
    private Double goodsRough;//商品毛重
    private Double goodsPurchasePrice;//商品采购价
    private Double goodsStorm;//商品风暴价
    private String goodsStandard;//商品规格
    private String goodsSupplier;//供应商
    private String goodsYieldly;//产地

    private String goodsPackCode;//主仓编码
    private Integer goodsPackStandard;//主仓标准
    private String goodsPackUnit;//主仓单位

    private String goodsDescription;//商品描述
    private String goodsKeyword;//关键词
    /**
     * Stock count and the hot, new and special values are plain Integers; nothing in this class
     * restricts their range or links them to goodsNumber.
     */
    private Integer goodsRepertory;//商品库存量
    private Integer goodsHot;//热销
    private Integer goodsNew;//最新
    private Integer goodsSpecial;//特價
    private String goodsCreateTime;//建立时间
    private Integer goodsTypeId;//所属类型
    private String goodsAcronymImg;//缩略图片
    private String goodsShowImg;//显示图片
    private String goodsDescribeimg;//描述图片

    /**
     * Stored as given, with no link to goodsPrice or goodsTotalPrice.
     */
    private Double goodsPreferentialPrice;//商品优惠
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Null stays null; otherwise String.trim removes leading and trailing whitespace. So " A100 "
     * is stored as "A100", and a value of only spaces becomes an empty string rather than null.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? null : orderId.trim();
    }
    public String getGoodsCoding() {
        return goodsCoding;
    }

    /**
     * Same null-safe trim as setOrderId, applied before the value is stored.
     */
    public void setGoodsCoding(String goodsCoding) {
        this.goodsCoding = goodsCoding == null ? null : goodsCoding.trim();
    }

    public Integer getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(Integer goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
    public Double getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(Double goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public String getGoodsQuality() {
        return goodsQuality;
    }

    /**
     * Trimmed like setOrderId, even though the goods setters further down are not.
     */
    public void setGoodsQuality(String goodsQuality) {
        this.goodsQuality = goodsQuality == null ? null : goodsQuality.trim();
    }

    public String getOrderPack() {
        return orderPack;
    }

    public void setOrderPack(String orderPack) {
        this.orderPack = orderPack == null ? null : orderPack.trim();
    }

    public String getOrderCabinet() {
        return orderCabinet;
    }

    /**
     * Null-safe trim, as in setOrderId.
     */
    public void setOrderCabinet(String orderCabinet) {
        this.orderCabinet = orderCabinet == null ? null : orderCabinet.trim();
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    /**
     * Stores the argument untouched, so leading or trailing spaces survive, unlike in setOrderPack
     * or setOrderCabinet.
     */
    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public String getOrderLpn() {
        return orderLpn;
    }

    public void setOrderLpn(String orderLpn) {
        this.orderLpn = orderLpn == null ? null : orderLpn.trim();
    }

    /**
     * The goods getters return exactly what the matching setter stored, including null when it was
     * never called.
     */
    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public String getGoodsMasterCode() {
        return goodsMasterCode;
    }

    public String getGoodsMasterName() {
        return goodsMasterName;
    }

    public Double getGoodsVolume() {
        return goodsVolume;
    }

    public Double getGoodsExtent() {
        return goodsExtent;
    }

    public Double getGoodsWidth() {
        return goodsWidth;
    }

    public Double getGoodsHeight() {
        return goodsHeight;
    }

    public Integer getGoodsExpiration() {
        return goodsExpiration;
    }

    public Integer getGoodsNotSale() {
        return goodsNotSale;
    }

    public Integer getGoodsNotBuy() {
        return goodsNotBuy;
    }

    public Double getGoodsSuttle() {
        return goodsSuttle;
    }

    public Double getGoodsRough() {
        return goodsRough;
    }

    public Double getGoodsPurchasePrice() {
        return goodsPurchasePrice;
    }

    public Double getGoodsStorm() {
        return goodsStorm;
    }

    public String getGoodsStandard() {
        return goodsStandard;
    }

    public String getGoodsSupplier() {
        return goodsSupplier;
    }

    public String getGoodsYieldly() {
        return goodsYieldly;
    }

    public String getGoodsPackCode() {
        return goodsPackCode;
    }

    public Integer getGoodsPackStandard() {
        return goodsPackStandard;
    }

    public String getGoodsPackUnit() {
        return goodsPackUnit;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public String getGoodsKeyword() {
        return goodsKeyword;
    }

    public Integer getGoodsRepertory() {
        return goodsRepertory;
    }

    public Integer getGoodsHot() {
        return goodsHot;
    }

    public Integer getGoodsNew() {
        return goodsNew;
    }

    public Integer getGoodsSpecial() {
        return goodsSpecial;
    }

    public String getGoodsCreateTime() {
        return goodsCreateTime;
    }

    public Integer getGoodsTypeId() {
        return goodsTypeId;
    }

    public String getGoodsAcronymImg() {
        return goodsAcronymImg;
    }

    public String getGoodsShowImg() {
        return goodsShowImg;
    }

    public String getGoodsDescribeimg() {
        return goodsDescribeimg;
    }

    /**
     * Goods setters assign directly without trimming, so " Tea " stays " Tea ", in contrast to the
     * order-field setters above.
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public void setGoodsMasterCode(String goodsMasterCode) {
        this.goodsMasterCode = goodsMasterCode;
    }

    public void setGoodsMasterName(String goodsMasterName) {
        this.goodsMasterName = goodsMasterName;
    }

    public void setGoodsVolume(Double goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public void setGoodsExtent(Double goodsExtent) {
        this.goodsExtent = goodsExtent;
    }

    public void setGoodsWidth(Double goodsWidth) {
        this.goodsWidth = goodsWidth;
    }

    public void setGoodsHeight(Double goodsHeight) {
        this.goodsHeight = goodsHeight;
    }

    public void setGoodsExpiration(Integer goodsExpiration) {
        this.goodsExpiration = goodsExpiration;
    }

    public void setGoodsNotSale(Integer goodsNotSale) {
        this.goodsNotSale = goodsNotSale;
    }

    public void setGoodsNotBuy(Integer goodsNotBuy) {
        this.goodsNotBuy = goodsNotBuy;
    }

    public void setGoodsSuttle(Double goodsSuttle) {
        this.goodsSuttle = goodsSuttle;
    }

    public void setGoodsRough(Double goodsRough) {
        this.goodsRough = goodsRough;
    }

    public void setGoodsPurchasePrice(Double goodsPurchasePrice) {
        this.goodsPurchasePrice = goodsPurchasePrice;
    }

    public void setGoodsStorm(Double goodsStorm) {
        this.goodsStorm = goodsStorm;
    }

    public void setGoodsStandard(String goodsStandard) {
        this.goodsStandard = goodsStandard;
    }

    public void setGoodsSupplier(String goodsSupplier) {
        this.goodsSupplier = goodsSupplier;
    }

    public void setGoodsYieldly(String goodsYieldly) {
        this.goodsYieldly = goodsYieldly;
    }

    public void setGoodsPackCode(String goodsPackCode) {
        this.goodsPackCode = goodsPackCode;
    }

    public void setGoodsPackStandard(Integer goodsPackStandard) {
        this.goodsPackStandard = goodsPackStandard;
    }

    public void setGoodsPackUnit(String goodsPackUnit) {
        this.goodsPackUnit = goodsPackUnit;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public void setGoodsKeyword(String goodsKeyword) {
        this.goodsKeyword = goodsKeyword;
    }

    public void setGoodsRepertory(Integer goodsRepertory) {
        this.goodsRepertory = goodsRepertory;
    }

    public void setGoodsHot(Integer goodsHot) {
        this.goodsHot = goodsHot;
    }

    public void setGoodsNew(Integer goodsNew) {
        this.goodsNew = goodsNew;
    }

    public void setGoodsSpecial(Integer goodsSpecial) {
        this.goodsSpecial = goodsSpecial;
    }

    public void setGoodsCreateTime(String goodsCreateTime) {
        this.goodsCreateTime = goodsCreateTime;
    }

    public void setGoodsTypeId(Integer goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public void setGoodsAcronymImg(String goodsAcronymImg) {
        this.goodsAcronymImg = goodsAcronymImg;
    }

    public void setGoodsShowImg(String goodsShowImg) {
        this.goodsShowImg = goodsShowImg;
    }

    public void setGoodsDescribeimg(String goodsDescribeimg) {
        this.goodsDescribeimg = goodsDescribeimg;
    }

    public Double getGoodsPreferentialPrice() {
        return goodsPreferentialPrice;
    }

    public void setGoodsPreferentialPrice(Double goodsPreferentialPrice) {
        this.goodsPreferentialPrice = goodsPreferentialPrice;
    }

    /**
     * Primitive double, so a fresh object reports 0.0 and "not set" cannot be told apart from an
     * explicit zero. It is declared after the accessors above, which Java allows.
     */
    private double fullReduce;

    public double getFullReduce() {
        return fullReduce;
    }

    /**
     * Accepts any double, including negatives and NaN; no check is made against the prices.
     */
    public void setFullReduce(double fullReduce) {
        this.fullReduce = fullReduce;
    }

    /**
     * Also primitive: it defaults to 0.0 and cannot hold null, unlike the Double price fields.
     */
    private double centi;

    public double getCenti() {
        return centi;
    }

    public void setCenti(double centi) {
        this.centi = centi;
    }
}
