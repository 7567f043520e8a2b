package io.dcloud.H53CF7286.Model.Interface.Order;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

/**
 * Reports to /order/payResult how the payment SDK answered for an order: payType 21 Alipay or 22 WeChat, payResult
 * the SDK's code ("9000" Alipay paid, "0" WeChat paid).
 */
public class PayResultRequest extends BaseModel {
	private String key = MyApp.getMD5_KEY();
	private String orderId;
	private String payType;
	private String payResult;

	public PayResultRequest setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public PayResultRequest setPayType(String payType) {
		this.payType = payType;
		return this;
	}

	public PayResultRequest setPayResult(String payResult) {
		this.payResult = payResult;
		return this;
	}
}
