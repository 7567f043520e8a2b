/*
 * Holds one activity record as a plain bean with void setters. It does not extend BaseModel, so it
 * has none of the Gson JSON helpers that the request models share. Only the image URL and image
 * version setters trim whitespace.
 */
package io.dcloud.H53CF7286.Model;

public class ActivityInfo {
    private Integer activityId;

    private String activityImgUrl;

    private String activityImgVersion;

    /**
     * Integer rather than int, so an unset value stays null, and unboxing it into an int while
     * null throws NullPointerException.
     */
    private Integer isIndex;

    private Integer orderBy;

    private Integer goodsOrCoupon;

    private String goodsCoding;

    private String activityDetailImg;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        // Trims surrounding whitespace, so " a.png " is stored as "a.png", and null is kept as
        // null instead of failing in trim().
        this.activityImgUrl = activityImgUrl == null ? null : activityImgUrl.trim();
    }

    public String getActivityImgVersion() {
        return activityImgVersion;
    }

    public void setActivityImgVersion(String activityImgVersion) {
        this.activityImgVersion = activityImgVersion == null ? null : activityImgVersion.trim();
    }

    public Integer getIsIndex() {
        return isIndex;
    }

    public void setIsIndex(Integer isIndex) {
        this.isIndex = isIndex;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public Integer getGoodsOrCoupon() {
        return goodsOrCoupon;
    }

    public void setGoodsOrCoupon(Integer goodsOrCoupon) {
        this.goodsOrCoupon = goodsOrCoupon;
    }

    public String getGoodsCoding() {
        return goodsCoding;
    }

    public void setGoodsCoding(String goodsCoding) {
        // Stored as given, without the trimming applied to the image URL and version.
        this.goodsCoding = goodsCoding;
    }

    public String getActivityDetailImg() {
        return activityDetailImg;
    }

    public void setActivityDetailImg(String activityDetailImg) {
        this.activityDetailImg = activityDetailImg;
    }
}
