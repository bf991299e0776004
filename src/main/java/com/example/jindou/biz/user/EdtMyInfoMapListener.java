/*
 * On a tap, reads the address currently selected in the shared picker singleton and hands the
 * resulting map to the activity's onAddressResolved.
 */
package com.example.jindou.biz.user;

import android.view.View;

import com.example.jindou.dialog.AddressPicker;

import java.util.Map;

class EdtMyInfoMapListener implements View.OnClickListener {

	final EdtMyInfoActivity activity;

	EdtMyInfoMapListener(EdtMyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> chosenCity = AddressPicker.getInstance().getSelectedAddress();
		activity.onAddressResolved(chosenCity);
	}

}
