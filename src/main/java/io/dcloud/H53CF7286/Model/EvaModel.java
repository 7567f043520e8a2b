/*
 * Holds one evaluation record with fluent setters that return this, so a record can be filled in
 * one chain, while parsing and JSON output come from BaseModel. Every field is a boxed type or a
 * string and stays null until it is set.
 */
package io.dcloud.H53CF7286.Model;

/**
 * @describe 评价保存的bean类
 */
public class EvaModel extends BaseModel {
    /**
     * Integer rather than int, so an unset id stays null, and Gson by default leaves null fields
     * out of the JSON that toString writes.
     */
    private Integer id;
    /**
     * 评价的时间
     */
    private String createTime;
    /**
     * 评价的等级
     */
    private Integer level;
    /**
     * 评价的状态
     */
    private Integer status;
    /**
     * 订单编号
     */
    private String orderCode;
    /**
     * 司机联系的方式
     */
    private String driverPhone;
    /**
     * 备注
     */
    private String remark;
    /**
     * 最后更改的时间
     */
    private String updateTime;
    /**
     * 评论内容
     */
    private String chooseIds;


    public Integer getId() {
        return id;
    }

    public EvaModel setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Stored exactly as given, and nothing here parses or checks the time format.
     */
    public EvaModel setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    /**
     * Returns null until a level is set, and unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getLevel() {
        return level;
    }

    public EvaModel setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public EvaModel setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public EvaModel setOrderCode(String orderCode) {
        this.orderCode = orderCode;
        return this;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public EvaModel setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public EvaModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public EvaModel setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public String getChooseIds() {
        return chooseIds;
    }

    public EvaModel setChooseIds(String chooseIds) {
        this.chooseIds = chooseIds;
        return this;
    }

}
