/*
 * Dispatches taps on the edit-info screen by view id. The school row opens the activity's own
 * picker, and the year row opens the shared year-month picker, which writes into gradeText. Any
 * other id is ignored.
 */
package com.example.jindou.biz.user;

import android.view.View;

import com.example.jindou.R;
import com.example.jindou.dialog.AddressPicker;

/**
 * <dl>
 * <dt>EdtMyInfoClickListener</dt>
 * <dd>Description:我的信息点击监听器</dd>
 * </dl>
 */

class EdtMyInfoClickListener implements View.OnClickListener {

	final EdtMyInfoActivity activity;

	EdtMyInfoClickListener(EdtMyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_rel_school:
			activity.showPicker(v);
			break;
		case R.id.reg_rel_year:
			AddressPicker.getInstance().showYearMonthPicker(activity, activity.gradeText);
			break;
		default:
			break;
		}
	}

}
