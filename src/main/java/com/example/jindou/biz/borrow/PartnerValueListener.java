/*
 * Applies a picked value to the activity according to the view it was picked for. It updates the
 * view text and the matching form field, and for down payment and period it recomputes the payment
 * through calculatePayment.
 */
package com.example.jindou.biz.borrow;

import android.view.View;

import com.example.jindou.R;
import com.sylavik.lib.utils.StringUtil;

class PartnerValueListener implements ValueSelectListener {

	final CooperativeBusinessActivity activity;

	PartnerValueListener(CooperativeBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueSelected(View view, String data) {
		switch (view.getId()) {
			case R.id.partner_view:
				// Reselecting the same partner keeps the chosen product; a new partner clears the
				// chosen product and reloads the product list.
				if (!StringUtil.equalsNotEmpty(this.activity.partnerView.getText().toString().trim(), data)) {
					this.activity.partnerView.setText(data);
					this.activity.merchantName = data;
					this.activity.productView.setText("");
					this.activity.productName = null;
					this.activity.loadProducts(data);
				}
				break;
			// Choosing a product only sets productName; the choices come from the list loaded for
			// the current partner.
			case R.id.product_view:
				this.activity.productView.setText(data);
				this.activity.productName = data;
				break;
			// Strips the percent sign, so "30%" becomes "30".
			case R.id.down_payment_rate_view:
				this.activity.downPaymentRateView.setText(data);
				this.activity.downPaymentRate = data.replace("%", "");
				this.activity.calculatePayment(this.activity.price, this.activity.downPaymentRate, this.activity.period,
						this.activity.periodRate);
				break;
			// The rate comes from findRate. An unmatched period yields "", and calculatePayment
			// then returns early.
			case R.id.period_view:
				this.activity.periodView.setText(data);
				this.activity.periodLabel.setText(data + "期");
				this.activity.period = data;
				this.activity.periodRate = this.activity.findRate(data);
				this.activity.calculatePayment(this.activity.price, this.activity.downPaymentRate, this.activity.period,
						this.activity.periodRate);
				break;
		}
	}

}
