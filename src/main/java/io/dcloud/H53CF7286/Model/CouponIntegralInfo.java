/*
 * Plain bean pairing a coupon count with a points total. It does not extend BaseModel, and its
 * boxed fields stay null until they are set.
 */
package io.dcloud.H53CF7286.Model;

/**
 * @describe 积分现金券转换记录 对应 的int 类
 */

public class CouponIntegralInfo {
    //机分兑换成现金的数量
    private Integer couponNumber;

    //机分 的总额
    private Double integral;

    public Integer getCouponNumber() {
        return couponNumber;
    }

    public Double getIntegral() {
        return integral;
    }

    public void setCouponNumber(Integer couponNumber) {
        this.couponNumber = couponNumber;
    }

    public void setIntegral(Double integral) {
        this.integral = integral;
    }
}
