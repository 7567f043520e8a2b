/*
 * Carries an order id and a key. The key is final, fixed from MyApp.getMD5_KEY() at construction,
 * and this class has no getter or setter for it.
 */
package io.dcloud.H53CF7286.Model.Interface.Order;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class CloseOrderRequest extends BaseModel {
	private String orderId;
	private final String key = MyApp.getMD5_KEY();

	public String getOrderId() {
		return orderId;
	}

	public CloseOrderRequest setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}
}
