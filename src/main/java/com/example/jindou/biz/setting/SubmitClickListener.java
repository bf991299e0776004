/*
 * Forwards every click to the activity's submitClick, passing null instead of the clicked view.
 */
package com.example.jindou.biz.setting;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final EdtPassActivity activity;
	
	SubmitClickListener(EdtPassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitClick(null);
	}

}
