/*
 * Carries a user id together with a final key fixed from MyApp.getMD5_KEY() at construction. Only
 * userId can be set, through a chaining setter.
 */
package io.dcloud.H53CF7286.Model.Interface.Order;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class UserNoPayOrderRequest extends BaseModel {
	private String userId;
	private final String key = MyApp.getMD5_KEY();

	public String getUserId() {
		return userId;
	}

	public UserNoPayOrderRequest setUserId(String userId) {
		this.userId = userId;
		return this;
	}
}
