/*
 * Holds one coupon definition in twenty boxed fields, each with a getter and a setter that returns
 * this. The fields cover id, code and name; type, couponType and scopeType; the amounts full and
 * money; a beginTime to endTime window; and cityCode, sort, status, remark, onlineDiscount and
 * givingId. Creation and update are tracked by createTime, createId, updateTime and updateId.
 * Every field starts null until set.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryCoupons;

import io.dcloud.H53CF7286.Model.BaseModel;

public class FullCouponResult extends BaseModel {
	private String createTime;
	/**
	 * Only stores the value; the class does no ordering of its own.
	 */
	private Integer sort;
	/**
	 * Stored as a whole Integer, with no scale or range checked.
	 */
	private Integer onlineDiscount;
	private String couponType;
	private String updateTime;
	private String remark;
	private Integer status;
	private String cityCode;
	/**
	 * Both beginTime and endTime are strings, and nothing here checks that beginTime precedes
	 * endTime.
	 */
	private String beginTime;
	private Integer updateId;
	private String code;
	private String type;
	private String endTime;
	private Integer id;
	private String scopeType;
	/**
	 * Typed Double, so reading it where an Integer id is expected needs a conversion, for example
	 * 12.0 becomes 12 through intValue().
	 */
	private Double givingId;
	/**
	 * Here full and money are Integer, while CouponsResult holds them as Double. A fractional
	 * amount such as 9.5 cannot be stored in this class.
	 */
	private Integer full;
	private Integer money;
	private String name;
	private Integer createId;

	public String getCreateTime() {
		return createTime;
	}

	public FullCouponResult setCreateTime(String createTime) {
		this.createTime = createTime;
		return this;
	}

	public Integer getSort() {
		return sort;
	}

	public FullCouponResult setSort(Integer sort) {
		this.sort = sort;
		return this;
	}

	public Integer getOnlineDiscount() {
		return onlineDiscount;
	}

	public FullCouponResult setOnlineDiscount(Integer onlineDiscount) {
		this.onlineDiscount = onlineDiscount;
		return this;
	}

	public String getCouponType() {
		return couponType;
	}

	public FullCouponResult setCouponType(String couponType) {
		this.couponType = couponType;
		return this;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public FullCouponResult setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
		return this;
	}

	public String getRemark() {
		return remark;
	}

	public FullCouponResult setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	public Integer getStatus() {
		return status;
	}

	public FullCouponResult setStatus(Integer status) {
		this.status = status;
		return this;
	}

	public String getCityCode() {
		return cityCode;
	}

	public FullCouponResult setCityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public FullCouponResult setBeginTime(String beginTime) {
		this.beginTime = beginTime;
		return this;
	}

	public Integer getUpdateId() {
		return updateId;
	}

	public FullCouponResult setUpdateId(Integer updateId) {
		this.updateId = updateId;
		return this;
	}

	public String getCode() {
		return code;
	}

	public FullCouponResult setCode(String code) {
		this.code = code;
		return this;
	}

	public String getType() {
		return type;
	}

	public FullCouponResult setType(String type) {
		this.type = type;
		return this;
	}

	public String getEndTime() {
		return endTime;
	}

	public FullCouponResult setEndTime(String endTime) {
		this.endTime = endTime;
		return this;
	}

	public Integer getId() {
		return id;
	}

	public FullCouponResult setId(Integer id) {
		this.id = id;
		return this;
	}

	public String getScopeType() {
		return scopeType;
	}

	public FullCouponResult setScopeType(String scopeType) {
		this.scopeType = scopeType;
		return this;
	}

	public Double getGivingId() {
		return givingId;
	}

	public FullCouponResult setGivingId(Double givingId) {
		this.givingId = givingId;
		return this;
	}

	public Integer getFull() {
		return full;
	}

	/**
	 * Like every setter here, it stores the argument as given, null included, and returns this.
	 */
	public FullCouponResult setFull(Integer full) {
		this.full = full;
		return this;
	}

	public Integer getMoney() {
		return money;
	}

	public FullCouponResult setMoney(Integer money) {
		this.money = money;
		return this;
	}

	public String getName() {
		return name;
	}

	public FullCouponResult setName(String name) {
		this.name = name;
		return this;
	}

	public Integer getCreateId() {
		return createId;
	}

	public FullCouponResult setCreateId(Integer createId) {
		this.createId = createId;
		return this;
	}
}
