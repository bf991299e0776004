/*
 * Click listener that dismisses the AddressPicker it was given, wiring a cancel control to that
 * picker.
 */
package com.example.jindou.dialog;

import android.view.View;

class ValuePickerCancelListener implements View.OnClickListener {
	final AddressPicker picker;

	ValuePickerCancelListener(AddressPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.dismiss();
	}
}
