/*
 * Carries the settlement reply: the default address, the money figures, the goods, coupon and gift
 * lists as org.json values, plus a result code and a message. Every field is a wrapper or a JSON
 * reference that starts null, so a getter returns null until its setter has run, and unboxing such
 * a value throws NullPointerException. Setters return this for chaining and store the reference
 * they are given without copying it.
 */
package io.dcloud.H53CF7286.Model.Interface.ShappingCar;

import io.dcloud.H53CF7286.Model.BaseModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *@描述 请求结算接口的结果值类型
 */
public class SettleMentResult extends BaseModel{
    //用户默认地址
    private JSONObject address;

    /**
     * Because these are Integer and Double rather than int and double, an absent value stays null
     * instead of reading as zero.
     */
    private Integer payType;

    private Double orderMoney ;
    private Double couponGoodsMoney ;
    private Double couponOrderMoney;
    private Double onlineDiscountMoney;
    private Double payPrice;
    private Double onlineDiscount;

    /**
     * Items are read one at a time with JSONArray.getJSONObject(i); couponOrderList and givingList
     * items have the shapes given in the comments below them.
     */
    private JSONArray listGoods ;
    private JSONArray couponOrderList; /*[{
        "id": 0,//优惠券ID
        "money": 0//优惠券金额
    }*/
    private JSONArray givingList; /*[{
        "id": 0,//赠品ID
        "name": "",//赠品名称
        "num": 0,//赠品数量
        "money": 0//赠品价格
    }*/
    private JSONObject  couponOrder;
    /*{
        "id": 0,//优惠券ID
        "money": 0//优惠券金额
    }*/
    private Integer result;
    private String msg;

    private Double couponRuleMoney;
    private Double couponUserMoney;

    public JSONObject getAddress() {
        return address;
    }

    /**
     * Keeps the caller's JSONObject itself, so later changes made through either reference show in
     * both.
     */
    public SettleMentResult setAddress(JSONObject address) {
        this.address = address;
        return this;
    }

    /**
     * Returns null, not zero, when no pay type was set.
     */
    public Integer getPayType() {
        return payType;
    }

    public SettleMentResult setPayType(Integer payType) {
        this.payType = payType;
        return this;
    }

    /**
     * The money getters return Double and may be null; compare or add them only after a null
     * check, e.g. getPayPrice() != null ? getPayPrice() : 0.0.
     */
    public Double getOrderMoney() {
        return orderMoney;
    }

    public SettleMentResult setOrderMoney(Double orderMoney) {
        this.orderMoney = orderMoney;
        return this;
    }

    public Double getCouponGoodsMoney() {
        return couponGoodsMoney;
    }

    public SettleMentResult setCouponGoodsMoney(Double couponGoodsMoney) {
        this.couponGoodsMoney = couponGoodsMoney;
        return this;
    }

    public Double getCouponOrderMoney() {
        return couponOrderMoney;
    }

    public SettleMentResult setCouponOrderMoney(Double couponOrderMoney) {
        this.couponOrderMoney = couponOrderMoney;
        return this;
    }

    public Double getOnlineDiscountMoney() {
        return onlineDiscountMoney;
    }

    public SettleMentResult setOnlineDiscountMoney(Double onlineDiscountMoney) {
        this.onlineDiscountMoney = onlineDiscountMoney;
        return this;
    }

    public Double getPayPrice() {
        return payPrice;
    }

    public SettleMentResult setPayPrice(Double payPrice) {
        this.payPrice = payPrice;
        return this;
    }

    public Double getOnlineDiscount() {
        return onlineDiscount;
    }

    public SettleMentResult setOnlineDiscount(Double onlineDiscount) {
        this.onlineDiscount = onlineDiscount;
        return this;
    }

    public JSONArray getListGoods() {
        return listGoods;
    }

    /**
     * Replacing the array swaps the whole list; to change one item, edit the JSONArray returned by
     * getListGoods, which is the stored one.
     */
    public SettleMentResult setListGoods(JSONArray listGoods) {
        this.listGoods = listGoods;
        return this;
    }

    public JSONArray getCouponOrderList() {
        return couponOrderList;
    }

    public SettleMentResult setCouponOrderList(JSONArray couponOrderList) {
        this.couponOrderList = couponOrderList;
        return this;
    }

    public JSONArray getGivingList() {
        return givingList;
    }

    public SettleMentResult setGivingList(JSONArray givingList) {
        this.givingList = givingList;
        return this;
    }

    public JSONObject getCouponOrder() {
        return couponOrder;
    }

    public SettleMentResult setCouponOrder(JSONObject couponOrder) {
        this.couponOrder = couponOrder;
        return this;
    }

    /**
     * result and msg are plain holders here; nothing in this class checks or derives them.
     */
    public Integer getResult() {
        return result;
    }

    public SettleMentResult setResult(Integer result) {
        this.result = result;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public SettleMentResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Double getCouponRuleMoney() {
        return couponRuleMoney;
    }

    public SettleMentResult setCouponRuleMoney(Double couponRuleMoney) {
        this.couponRuleMoney = couponRuleMoney;
        return this;
    }

    public Double getCouponUserMoney() {
        return couponUserMoney;
    }

    public SettleMentResult setCouponUserMoney(Double couponUserMoney) {
        this.couponUserMoney = couponUserMoney;
        return this;
    }
}
