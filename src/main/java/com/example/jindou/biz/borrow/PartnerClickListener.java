/*
 * Opens a value picker for whichever of the four selection views was tapped, after hiding the
 * keyboard. It passes the activity's matching choice array and its shared valueListener, so the
 * pick flows into PartnerValueListener. The arrays are read at click time, so lists loaded after
 * creation are used, and other view ids are ignored.
 */
package com.example.jindou.biz.borrow;

import android.view.View;

import com.example.jindou.R;
import com.example.jindou.dialog.AddressPicker;

class PartnerClickListener implements View.OnClickListener {

	final CooperativeBusinessActivity activity;

	PartnerClickListener(CooperativeBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.partner_view:
				CooperativeBusinessActivity.HideKeyboard(this.activity.partnerView);
				AddressPicker.getInstance().showPickerWithCallback(this.activity, this.activity.partnerView, this.activity.partnerNames,
						this.activity.valueListener);
				break;
			case R.id.product_view:
				CooperativeBusinessActivity.HideKeyboard(this.activity.productView);
				AddressPicker.getInstance().showPickerWithCallback(this.activity, this.activity.productView, this.activity.productNames,
						this.activity.valueListener);
				break;

			// The down-payment choices are the fixed percentage labels; the other three arrays
			// come from server responses.
			case R.id.down_payment_rate_view:
				CooperativeBusinessActivity.HideKeyboard(this.activity.downPaymentRateView);
				AddressPicker.getInstance().showPickerWithCallback(this.activity, this.activity.downPaymentRateView, this.activity.downPaymentOptions,
						this.activity.valueListener);
				break;
			case R.id.period_view:
				CooperativeBusinessActivity.HideKeyboard(this.activity.periodView);
				AddressPicker.getInstance().showPickerWithCallback(this.activity, this.activity.periodView, this.activity.periodNames,
						this.activity.valueListener);
				break;
		}
	}

}
