/*
 * Holds one order: its id, code, status, pay type, delivery flow and several money amounts, plus
 * goodsList, a list of OrderGoodsDetailModel items, and a separate goodsDetail string. Every
 * numeric field is a Double, so a whole-number id or status reads back as, for example, 5.0.
 * Setters return this so an order can be built in one chain.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderModel extends BaseModel implements Serializable{
    /**
     * id is a Double even though it is used as an identifier, so a whole-number id such as 5 reads
     * back as 5.0.
     */
    private Double id;
    private Double payType;//支付类型
    private Double orderPrice;//订单金额
    private Double flow;//送货方式
    /**
     * No value is derived here: payPrice is not computed from orderPrice and couponMoney, and
     * returnPrice is not checked against either of them; each amount is stored exactly as given.
     */
    private Double couponMoney;
    private Double payPrice;
    /**
     * goodsDetail is a plain string kept apart from goodsList, so setting one does not update the
     * other.
     */
    private String goodsDetail;
    private String code;
    /**
     * status is stored as a Double; no meaning for its values is defined in this class.
     */
    private Double status;
    private Double returnPrice;
    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so changes made through either one are seen by both.
     */
    private List<OrderGoodsDetailModel> goodsList;

    public Double getId() {
        return id;
    }

    public OrderModel setId(Double id) {
        this.id = id;
        return this;
    }

    public Double getPayPrice() {
        return payPrice;
    }

    public OrderModel setPayPrice(Double payPrice) {
        this.payPrice = payPrice;
        return this;
    }

    public Double getCouponMoney() {
        return couponMoney;
    }

    public OrderModel setCouponMoney(Double couponMoney) {
        this.couponMoney = couponMoney;
        return this;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public OrderModel setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
        return this;
    }

    public Double getPayType() {
        return payType;
    }

    public OrderModel setPayType(Double payType) {
        this.payType = payType;
        return this;
    }

    public Double getOrderPrice() {
        return orderPrice;
    }

    public OrderModel setOrderPrice(Double orderPrice) {
        this.orderPrice = orderPrice;
        return this;
    }

    public Double getFlow() {
        return flow;
    }

    public OrderModel setFlow(Double flow) {
        this.flow = flow;
        return this;
    }

    public String getCode() {
        return code;
    }

    public OrderModel setCode(String code) {
        this.code = code;
        return this;
    }

    public List<OrderGoodsDetailModel> getGoodsList() {
        return goodsList;
    }

    public OrderModel setGoodsList(List<OrderGoodsDetailModel> goodsList) {
        this.goodsList = goodsList;
        return this;
    }

    public Double getStatus() {
        return status;
    }

    public OrderModel setStatus(Double status) {
        this.status = status;
        return this;
    }

    public Double getReturnPrice() {
        return returnPrice;
    }

    public OrderModel setReturnPrice(Double returnPrice) {
        this.returnPrice = returnPrice;
        return this;
    }
}
