/*
 * Carries an evaluation of an order: the order code, a level, chosen ids and a remark, all as
 * strings. It also holds a key from MyApp.getMD5_KEY(). Setters return this for chaining, and
 * unset fields stay null.
 */
package io.dcloud.H53CF7286.Model.Interface.Order;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class OrderAddEvaRequest extends BaseModel {
    private String orderCode;
    /**
     * Level is kept as text, so no numeric range is enforced here.
     */
    private String level;
    private String chooseIds;
    private String remark;
    /**
     * Filled once at construction; the class declares no getter or setter for it.
     */
    private String key = MyApp.getMD5_KEY();

    public String getOrderCode() {
        return orderCode;
    }

    public OrderAddEvaRequest setOrderCode(String orderCode) {
        this.orderCode = orderCode;
        return this;
    }

    public String getLevel() {
        return level;
    }

    public OrderAddEvaRequest setLevel(String level) {
        this.level = level;
        return this;
    }

    public String getChooseIds() {
        return chooseIds;
    }

    public OrderAddEvaRequest setChooseIds(String chooseIds) {
        this.chooseIds = chooseIds;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public OrderAddEvaRequest setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
