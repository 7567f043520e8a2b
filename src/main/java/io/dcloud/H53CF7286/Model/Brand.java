package io.dcloud.H53CF7286.Model;

/**
 * A brand of the old catalogue, as Gson reads it: its logo (relative to the image base address)
 * and the supplier code that QueryDoodsRequest filters goods by.
 */
public class Brand extends BaseModel {
    private String imgUrl;
    private String goodsSupplier;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getGoodsSupplier() {
        return goodsSupplier;
    }
}
