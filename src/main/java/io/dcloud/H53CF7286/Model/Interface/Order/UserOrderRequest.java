/*
 * Carries a user id and a key that starts as MyApp.getMD5_KEY(). Unlike the final keys in
 * CloseOrderRequest and UserNoPayOrderRequest, this key can be read and replaced.
 */
package io.dcloud.H53CF7286.Model.Interface.Order;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class UserOrderRequest extends BaseModel {
	private String key = MyApp.getMD5_KEY();
	private String userId;

	public String getUserId() {
		return userId;
	}

	public UserOrderRequest setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Replaces the key on this instance only; other instances keep the value they read at
	 * construction.
	 */
	public UserOrderRequest setKey(String newKey) {
		key = newKey;
		return this;
	}
}
