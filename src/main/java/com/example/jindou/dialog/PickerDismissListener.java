/*
 * Cancel handler of the address picker; closes its popupWindow through dismiss().
 */
package com.example.jindou.dialog;

import android.view.View;

class PickerDismissListener implements View.OnClickListener {

	final AddressPicker picker;

	PickerDismissListener(AddressPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.dismiss();
	}
}
