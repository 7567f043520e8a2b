/*
 * Holds one coupon's fields with plain getters and setters. The setters return void, so unlike the
 * chained request models they cannot be strung together.
 */
package io.dcloud.H53CF7286.Model;

public class Coupon extends BaseModel{
    /**
     * Every number field is boxed, so a value that was never set stays null.
     */
    private Integer couponInfoId;

    private String couponName;

    /**
     * A caller that unboxes this, for example getIsApply() == 1, throws NullPointerException while
     * it is null.
     */
    private Integer isApply;

    /**
     * Amounts are Double, so arithmetic on them can show binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private Double couponValues;

    /**
     * Also a boxed Double, so it needs the same null check before any comparison with
     * couponValues.
     */
    private Double premiseValues;

    private String couponRemark;

    /**
     * Both times are kept as raw strings. Nothing here parses or compares them.
     */
    private String startTime;

    private String stopTime;

    public String getCouponName() {
        return couponName;
    }

    /**
     * Each setter only stores its value, with no checks.
     */
    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Integer getCouponInfoId() {
        return couponInfoId;
    }

    public void setCouponInfoId(Integer couponInfoId) {
        this.couponInfoId = couponInfoId;
    }

    public Double getCouponValues() {
        return couponValues;
    }

    public void setCouponValues(Double couponValues) {
        this.couponValues = couponValues;
    }

    public Double getPremiseValues() {
        return premiseValues;
    }

    public void setPremiseValues(Double premiseValues) {
        this.premiseValues = premiseValues;
    }

    public String getCouponRemark() {
        return couponRemark;
    }

    public void setCouponRemark(String couponRemark) {
        this.couponRemark = couponRemark;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Integer getIsApply() {
        return isApply;
    }

    public void setIsApply(Integer isApply) {
        this.isApply = isApply;
    }
}
