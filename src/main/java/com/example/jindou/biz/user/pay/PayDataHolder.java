/*
 * Lazily created singleton that keeps the last order map and payment map given to its setters.
 * AliPayActivity and JDPayActivity read both maps from it when they build their request URLs.
 */
package com.example.jindou.biz.user.pay;

import java.util.Map;

public class PayDataHolder {

	private static PayDataHolder instance;

	private Map<String, String> paymentInfo;

	private Map<String, String> orderInfo;

	private PayDataHolder() {

	}

	public static PayDataHolder getInstance() {

		// The instance is created on the first call; both maps stay null until their setters run.
		if (instance == null) {
			instance = new PayDataHolder();
		}
		return instance;
	}

	public Map<String, String> getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(Map<String, String> orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setPaymentInfo(Map<String, String> paymentInfo) {
		this.paymentInfo = paymentInfo;
	}

	public Map<String, String> getPaymentInfo() {
		return paymentInfo;
	}

}
