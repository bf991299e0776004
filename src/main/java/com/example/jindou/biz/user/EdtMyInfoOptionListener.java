package com.example.jindou.biz.user;

import android.view.View;

import com.example.jindou.dialog.AddressPicker;

class EdtMyInfoOptionListener implements View.OnClickListener {
	final EdtMyInfoActivity activity;

	private final String[] labels;

	private final String[] values;

	EdtMyInfoOptionListener(EdtMyInfoActivity activity, String[] labels, String[] values) {
		this.activity = activity;
		this.labels = labels;
		this.values = values;
	}

	@Override
	public void onClick(View v) {
		// The index must be within both arrays. labels fills schoolCode and values fills
		// schoolName, so the order of the arguments matters.
		int index = AddressPicker.getInstance().getSingleSelectedIndex();
		activity.schoolCode = labels[index];
		activity.schoolName = values[index];
		activity.setSchoolName(activity.schoolName);
	}

}
