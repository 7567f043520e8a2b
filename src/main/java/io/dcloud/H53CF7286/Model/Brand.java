package io.dcloud.H53CF7286.Model;

/**
 * A brand on the brand wall: its logo (relative to the image base address) and the supplier code
 * its goods are asked for by (the brand's id in the catalogue).
 */
public class Brand extends BaseModel {
    private String imgUrl;
    private String goodsSupplier;

    public String getImgUrl() {
        return imgUrl;
    }

    public Brand setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getGoodsSupplier() {
        return goodsSupplier;
    }

    public Brand setGoodsSupplier(String goodsSupplier) {
        this.goodsSupplier = goodsSupplier;
        return this;
    }
}
