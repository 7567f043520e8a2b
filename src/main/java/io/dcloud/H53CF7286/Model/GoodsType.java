/*
 * Holds one product category with a parent id, a name, an image address, a brand and a click flag.
 * Its setters return void.
 */
package io.dcloud.H53CF7286.Model;

public class GoodsType extends BaseModel {
    /**
     * Boxed Integer, so it stays null until it is set.
     */
    private Integer goodsTypeId;
    //父级ID
    private Integer fid;
    //商品类型名称
    private String goodsTypeName;
    /**
     * 类型图片地址
     */
    private String typeImgUrl;
    /**
     * 品牌
     */
    private String brand;
    /**
     * 自己去判断逻辑
     */
    private Boolean isClick;

    public Integer getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(Integer goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        // Trims the name, so " Drinks " is stored as "Drinks", and keeps null as null.
        this.goodsTypeName = goodsTypeName == null ? null : goodsTypeName.trim();
    }

    public String getTypeImgUrl() {
        return typeImgUrl;
    }

    public void setTypeImgUrl(String typeImgUrl) {
        this.typeImgUrl = typeImgUrl;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Boolean getIsClick() {
        // Returns false while the flag is null, as on a new object or on one parsed from JSON
        // without it.
        return isClick==null?false:isClick;
    }

    public void setIsClick(Boolean click) {
        isClick = click;
    }
}
