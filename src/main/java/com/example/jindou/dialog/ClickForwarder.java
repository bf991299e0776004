package com.example.jindou.dialog;

import android.view.View;

/**
 * Every click on the view this listener is attached to dismisses the picker.
 */
class ClickForwarder implements View.OnClickListener {
	final AddressPicker presenter;

	ClickForwarder(AddressPicker dialog) {
		presenter = dialog;
	}

	@Override
	public void onClick(View v) {
		presenter.dismiss();
	}
}
