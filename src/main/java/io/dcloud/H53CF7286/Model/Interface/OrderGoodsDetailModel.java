/*
 * Describes one line item of an order: name, logo, basicSpec, salesPrice and orderNum. It
 * implements Serializable, as OrderModel does, whose goodsList holds these items. Setters return
 * this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

import java.io.Serializable;

public class OrderGoodsDetailModel extends BaseModel implements Serializable{
    /**
     * orderNum is a Double, so a quantity of 2 reads back as 2.0.
     */
    private Double orderNum;
    private String logo;
    private String basicSpec;
    private Double salesPrice;
    private String name;

    public Double getOrderNum() {
        return orderNum;
    }

    public OrderGoodsDetailModel setOrderNum(Double orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public OrderGoodsDetailModel setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getBasicSpec() {
        return basicSpec;
    }

    public OrderGoodsDetailModel setBasicSpec(String basicSpec) {
        this.basicSpec = basicSpec;
        return this;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    public OrderGoodsDetailModel setSalesPrice(Double salesPrice) {
        this.salesPrice = salesPrice;
        return this;
    }

    public String getName() {
        return name;
    }

    public OrderGoodsDetailModel setName(String name) {
        this.name = name;
        return this;
    }
}
