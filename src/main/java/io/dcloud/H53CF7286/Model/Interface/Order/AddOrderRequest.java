/*
 * Collects the inputs for creating an order as strings, including the ids, plus a key taken from
 * MyApp.getMD5_KEY() when the object is built. Each setter stores its value and returns this, so a
 * request can be built in one chained expression. Fields that are never set stay null.
 */
package io.dcloud.H53CF7286.Model.Interface.Order;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class AddOrderRequest extends BaseModel {
	private String userId;
	/**
	 * A single String, so several cart ids travel as one value whose format this class does not
	 * check; the same holds for chooseCouponIds.
	 */
	private String orderCartIds;
	private String payType;
	private String chooseCouponIds;
	private String remark;
	private String userAddressId;
	/**
	 * Filled at construction. Unlike the final key in CloseOrderRequest, it can be replaced
	 * through setKey.
	 */
	private String key = MyApp.getMD5_KEY();

	public String getUserId() {
		return userId;
	}

	public AddOrderRequest setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public String getOrderCartIds() {
		return orderCartIds;
	}

	public AddOrderRequest setOrderCartIds(String orderCartIds) {
		this.orderCartIds = orderCartIds;
		return this;
	}

	public String getPayType() {
		return payType;
	}

	public AddOrderRequest setPayType(String payType) {
		this.payType = payType;
		return this;
	}

	public String getChooseCouponIds() {
		return chooseCouponIds;
	}

	public AddOrderRequest setChooseCouponIds(String chooseCouponIds) {
		this.chooseCouponIds = chooseCouponIds;
		return this;
	}

	public String getRemark() {
		return remark;
	}

	public AddOrderRequest setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	public String getUserAddressId() {
		return userAddressId;
	}

	public AddOrderRequest setUserAddressId(String userAddressId) {
		this.userAddressId = userAddressId;
		return this;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Overwrites the key read at construction. Passing null leaves the request with a null key.
	 */
	public AddOrderRequest setKey(String key) {
		this.key = key;
		return this;
	}
}
