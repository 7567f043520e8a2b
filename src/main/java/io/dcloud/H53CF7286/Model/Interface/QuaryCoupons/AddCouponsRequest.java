/*
 * Carries an order id and a user id, both as strings, plus a key from MyApp.getMD5_KEY() set at
 * construction. The key has no accessor here, and both setters return this for chaining.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryCoupons;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class AddCouponsRequest extends BaseModel {
	private String orderId;
	private String key = MyApp.getMD5_KEY();
	private String userId;

	public String getUserId() {
		return userId;
	}

	public AddCouponsRequest setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public String getOrderId() {
		return orderId;
	}

	public AddCouponsRequest setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}
}
