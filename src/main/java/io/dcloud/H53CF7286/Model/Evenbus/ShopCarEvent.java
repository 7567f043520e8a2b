/*
 * Carries a shopping cart result list, a cart string, an order amount and a message; setters
 * return this for chaining.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

import io.dcloud.H53CF7286.Model.Interface.ShappingCar.ShappingCarResult;

import java.util.ArrayList;
import java.util.List;

public class ShopCarEvent {

    /**
     * Starts as this preset text until setMsg is called.
     */
    private String msg = "aa";

    public List<ShappingCarResult> getList() {
        return list;
    }

    /**
     * Empties the previously held list, then stores a new ArrayList copy of the argument, so later
     * changes to the argument do not reach this event; a null argument throws from addAll, and
     * passing the list got from getList yields an empty list because it is cleared before being
     * copied.
     */
    public ShopCarEvent setList(List<ShappingCarResult> list) {
        if (this.list != null)
            this.list.clear();
        this.list = new ArrayList<>();
        this.list.addAll(list);
        return this;
    }

    public String getShopcar() {
        return shopcar;
    }

    public ShopCarEvent setShopcar(String shopcar) {
        this.shopcar = shopcar;
        return this;
    }
    public Integer getOrderMoney() {
        return orderMoney;
    }

    public ShopCarEvent setOrderMoney(Integer orderMoney) {
        this.orderMoney = orderMoney;
        return this;
    }

    private List<ShappingCarResult> list;
    private String shopcar;
    private Integer orderMoney;

    public String getMsg() {
        return msg;
    }

    public ShopCarEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
