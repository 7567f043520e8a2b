/*
 * Holds the settlement request parameters. When an instance is passed as the object to
 * HTTPConnection's POST, ReflectClass.initParas sends each String field under its own name, so
 * renaming a field renames the parameter sent. Setters return this so calls can be chained.
 */
package io.dcloud.H53CF7286.Model.Interface.ShappingCar;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

import java.util.List;

/**
 *@描述 请求结算接口的参数封装类
 */
public class SettleMentRequest extends BaseModel{
    /**
     * 签名秘钥
     */
    private String key = MyApp.getMD5_KEY();

    /**
     * 购物车Id，多个以逗号分隔
     */
    private String orderCartIds;

    /**
     * 用户Id
     */
    private String userId;

    /**
     * 优惠券ID ，多个以逗号分隔
     */
    private String chooseCouponIds = "";

    /**
     * 支付方式
     */
    private String payType;
    /**
     * 用户收获地址ID
     */
    private String userAddressId = "";

    /**
     * userId, orderCartIds and payType start null, and ReflectClass sends a null String field as
     * an empty value.
     */
    public String getOrderCartIds() {
        return orderCartIds;
    }

    public SettleMentRequest setOrderCartIds(String orderCartIds) {
        this.orderCartIds = orderCartIds;
        return this;
    }
    /**
     * Joins the ids with commas, e.g. ["3","7","9"] gives "3,7,9" and a single id gives just that
     * id; an empty list throws IndexOutOfBoundsException at get(0).
     */
    public SettleMentRequest setOrderCartIds(List<String> orderCartIds) {
        this.orderCartIds = orderCartIds.get(0);
        for (int i = 1; i < orderCartIds.size(); i++) {
            this.orderCartIds = this.orderCartIds + "," + orderCartIds.get(i);
        }
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SettleMentRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getChooseCouponIds() {
        return chooseCouponIds;
    }

    public SettleMentRequest setChooseCouponIds(String chooseCouponIds) {
        this.chooseCouponIds = chooseCouponIds;
        return this;
    }

    public String getPayType() {
        return payType;
    }

    public SettleMentRequest setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public String getUserAddressId() {
        return userAddressId;
    }

    public SettleMentRequest setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
        return this;
    }
}
