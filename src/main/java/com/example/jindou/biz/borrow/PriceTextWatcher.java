/*
 * Keeps the cooperative-business form's price in step with the price field.
 */
package com.example.jindou.biz.borrow;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {

	final CooperativeBusinessActivity activity;

	PriceTextWatcher(CooperativeBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Each edit stores the raw text as price, shows it with "元" and recomputes. An empty field
	 * makes calculatePayment return early, so the last figures stay on screen.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.activity.price = s.toString();
		this.activity.priceLabel.setText(this.activity.price + "元");
		this.activity.calculatePayment(this.activity.price, this.activity.downPaymentRate, this.activity.period, this.activity.periodRate);
	}

}
