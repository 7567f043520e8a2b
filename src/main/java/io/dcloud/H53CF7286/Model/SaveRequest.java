/*
 * Gathers what is needed to submit an order as plain Strings: delivery and warehouse choices, one
 * goods line, payment, discounts, coupon and recipient details. Every setter stores its argument
 * unchanged and returns this, so a caller builds the whole request in one chain. No field is
 * derived from another and nothing is parsed, trimmed or validated, so numeric text and totals are
 * read back exactly as the caller set them.
 */
package io.dcloud.H53CF7286.Model;

public class SaveRequest extends BaseModel {
    private String orderId;
    private String orderDelivery;//送货类型
    private String orderShipment;//配送方式
    private String orderMaster;//主仓编号
    private String masterWarehouse;//主仓名称
    private String orderSale;//特价
    private String orderRemark;//备注信息

    /**
     * These single-item fields describe one goods line, while array is one opaque String whose
     * contents this class never inspects.
     */
    private String goodsCoding;//商品编码
    /**
     * Quantity and price are text here, unlike the Integer and Double fields of OrdersDetail, so
     * the caller must format them, for example "3" and "2.50".
     */
    private String goodsNumber;//商品数量
    private String goodsPrice;//商品单价
    /**
     * Not computed from goodsNumber and goodsPrice. With "3" and "2.50" the caller must still set
     * "7.50" itself, and a mismatched total is stored as given.
     */
    private String  orderTotalPrice;//商品总价
    private String goodsQuality;//商品保质期
    private String orderPack;//商品包装箱数
    private String orderCabinet;//商品码放情况
    private String orderLpn;
    /**
     * Free-form String; this class stores and returns it without looking inside.
     */
    private String  array;
    private String payType;//支付方式

    public String getPayType() {
        return payType;
    }

    public SaveRequest setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    /**
     * Held as text, whereas OrdersDetail keeps fullReduce as a primitive double defaulting to 0.0.
     * Here an unset value is null, so code converting it must handle null before parsing.
     */
    private String fullReduce;

    public String getFullReduce() {
        return fullReduce;
    }

    public SaveRequest setFullReduce(String fullReduce) {
        this.fullReduce = fullReduce;
        return this;
    }

    /**
     * Same text-versus-double difference as fullReduce: null when unset, not 0.
     */
    private String centi;

    public String getCenti() {
        return centi;
    }

    public SaveRequest setCenti(String centi) {
        this.centi = centi;
        return this;
    }





    /**
     * Declared apart from its accessors further down; field order has no effect on behaviour.
     */
    private String userId;

    public String getCouponInfoId() {
        return couponInfoId;
    }

    public SaveRequest setCouponInfoId(String couponInfoId) {
        this.couponInfoId = couponInfoId;
        return this;
    }

    /**
     * Stays null unless setCouponInfoId is called; nothing links it to fullReduce, centi or the
     * total.
     */
    private String couponInfoId;


    /**
     * Recipient details are stored verbatim, and an empty phone or address is accepted as readily
     * as a filled one.
     */
    private String deliveryName;//收件人
    private String deliveryPhone;//收件人电话
    private String deliveryAddress;//收件人地址
    /**
     * Plain text with no fixed set of values enforced here, so any string, including null, is
     * accepted.
     */
    private String orderType;//区分订单


    public String getUserId() {
        return userId;
    }

    public SaveRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getOrderType() {
        return orderType;
    }

    public SaveRequest setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public SaveRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getOrderShipment() {
        return orderShipment;
    }

    public SaveRequest setOrderShipment(String orderShipment) {
        this.orderShipment = orderShipment;
        return this;
    }

    public String getOrderMaster() {
        return orderMaster;
    }

    public SaveRequest setOrderMaster(String orderMaster) {
        this.orderMaster = orderMaster;
        return this;
    }

    public String getMasterWarehouse() {
        return masterWarehouse;
    }

    public SaveRequest setMasterWarehouse(String masterWarehouse) {
        this.masterWarehouse = masterWarehouse;
        return this;
    }

    public String getOrderDelivery() {
        return orderDelivery;
    }

    public SaveRequest setOrderDelivery(String orderDelivery) {
        this.orderDelivery = orderDelivery;
        return this;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public SaveRequest setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
        return this;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public SaveRequest setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
        return this;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public SaveRequest setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        return this;
    }

    public String getOrderSale() {
        return orderSale;
    }

    public SaveRequest setOrderSale(String orderSale) {
        this.orderSale = orderSale;
        return this;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public SaveRequest setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
        return this;
    }

    public String getGoodsCoding() {
        return goodsCoding;
    }

    public SaveRequest setGoodsCoding(String goodsCoding) {
        this.goodsCoding = goodsCoding;
        return this;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public SaveRequest setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
        return this;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public SaveRequest setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
        return this;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public SaveRequest setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
        return this;
    }

    public String getGoodsQuality() {
        return goodsQuality;
    }

    public SaveRequest setGoodsQuality(String goodsQuality) {
        this.goodsQuality = goodsQuality;
        return this;
    }

    public String getOrderPack() {
        return orderPack;
    }

    public SaveRequest setOrderPack(String orderPack) {
        this.orderPack = orderPack;
        return this;
    }

    public String getOrderCabinet() {
        return orderCabinet;
    }

    public SaveRequest setOrderCabinet(String orderCabinet) {
        this.orderCabinet = orderCabinet;
        return this;
    }

    public String getOrderLpn() {
        return orderLpn;
    }

    public SaveRequest setOrderLpn(String orderLpn) {
        this.orderLpn = orderLpn;
        return this;
    }

    public String getArray() {
        return array;
    }

    public SaveRequest setArray(String array) {
        this.array = array;
        return this;
    }
}
