/*
 * Holds one coupon record tied to a user and an order: ids, a status, timestamps as strings, the
 * money and full amounts, and a startTime to endTime window. It also keeps isChoose, a Boolean
 * that starts false. Every setter returns this so a record can be filled in one chain. All other
 * fields are boxed and read as null until set.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryCoupons;

import io.dcloud.H53CF7286.Model.BaseModel;

public class CouponsResult extends BaseModel {
	private Integer id;
	private Integer userId;
	/**
	 * Times are plain strings. Nothing here parses them or checks that startTime comes before
	 * endTime.
	 */
	private String createTime;
	private Integer userOrderId;
	private Integer status;
	private String useTime;

	/**
	 * userStatus is declared further down; Java lets methods use a field declared later in the
	 * class body.
	 */
	public String getUserStatus() {
		return userStatus;
	}

	public CouponsResult setUserStatus(String userStatus) {
		this.userStatus = userStatus;
		return this;
	}

	private String userStatus;
	/**
	 * Both amounts are boxed Double, so a missing value reads as null, and unboxing that null in
	 * arithmetic throws NullPointerException.
	 */
	private Double money;
	private Double full;
	private Integer couponId;
	private String startTime;
	private String endTime;
	private String updateTime;
	private Integer updateId;

	/**
	 * orderId is an Integer here, whereas AddCouponsRequest carries orderId as a String.
	 */
	private Integer orderId;
	/**
	 * Defaults to false, not null, so a new result reads false until setIsChoose is called.
	 * setIsChoose(null) would make getIsChoose return null.
	 */
	private Boolean isChoose = false;

	public Boolean getIsChoose() {
		return isChoose;
	}

	public CouponsResult setIsChoose(Boolean choose) {
		isChoose = choose;
		return this;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public CouponsResult setOrderId(Integer orderId) {
		this.orderId = orderId;
		return this;
	}

	public String getUseTime() {
		return useTime;
	}

	public CouponsResult setUseTime(String useTime) {
		this.useTime = useTime;
		return this;
	}

	public Double getMoney() {
		return money;
	}

	public CouponsResult setMoney(Double money) {
		this.money = money;
		return this;
	}

	public String getEndTime() {
		return endTime;
	}

	public CouponsResult setEndTime(String endTime) {
		this.endTime = endTime;
		return this;
	}

	public Integer getCouponId() {
		return couponId;
	}

	public CouponsResult setCouponId(Integer couponId) {
		this.couponId = couponId;
		return this;
	}

	public Integer getId() {
		return id;
	}

	public CouponsResult setId(Integer id) {
		this.id = id;
		return this;
	}

	public Double getFull() {
		return full;
	}

	public CouponsResult setFull(Double full) {
		this.full = full;
		return this;
	}

	public Integer getUserId() {
		return userId;
	}

	public CouponsResult setUserId(Integer userId) {
		this.userId = userId;
		return this;
	}

	public String getCreateTime() {
		return createTime;
	}

	public CouponsResult setCreateTime(String createTime) {
		this.createTime = createTime;
		return this;
	}

	public Integer getStatus() {
		return status;
	}

	public CouponsResult setStatus(Integer status) {
		this.status = status;
		return this;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public CouponsResult setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
		return this;
	}

	public Integer getUserOrderId() {
		return userOrderId;
	}

	public CouponsResult setUserOrderId(Integer userOrderId) {
		this.userOrderId = userOrderId;
		return this;
	}

	public Integer getUpdateId() {
		return updateId;
	}

	public CouponsResult setUpdateId(Integer updateId) {
		this.updateId = updateId;
		return this;
	}

	public String getStartTime() {
		return startTime;
	}

	public CouponsResult setStartTime(String startTime) {
		this.startTime = startTime;
		return this;
	}
}
