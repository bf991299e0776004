/*
 * Confirm handler of the address picker: forwards the click to the caller's listener, if one is
 * set, and leaves the popup open.
 */
package com.example.jindou.dialog;

import android.view.View;

class PickerClickListener implements View.OnClickListener {

	final AddressPicker picker;
	private final View.OnClickListener listener;

	PickerClickListener(AddressPicker picker, View.OnClickListener listener) {
		this.picker = picker;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
