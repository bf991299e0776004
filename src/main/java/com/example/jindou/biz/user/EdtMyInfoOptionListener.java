package com.example.jindou.biz.user;

import android.view.View;

import com.example.jindou.dialog.AddressPicker;

class EdtMyInfoOptionListener implements View.OnClickListener {
	final EdtMyInfoActivity activity;

	private final String[] codes;

	private final String[] names;

	EdtMyInfoOptionListener(EdtMyInfoActivity activity, String[] codes, String[] names) {
		this.activity = activity;
		this.codes = codes;
		this.names = names;
	}

	@Override
	public void onClick(View v) {
		// The index must be within both arrays. codes fills schoolCode and names fills
		// schoolName, so the order of the arguments matters.
		int index = AddressPicker.getInstance().getSingleSelectedIndex();
		activity.schoolCode = codes[index];
		activity.schoolName = names[index];
		activity.setSchoolName(activity.schoolName);
	}

}
