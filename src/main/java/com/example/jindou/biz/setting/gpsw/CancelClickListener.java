/*
 * Backs out of gesture setup: it reports RESULT_CANCELED to the caller and closes the screen
 * without saving a pattern.
 */
package com.example.jindou.biz.setting.gpsw;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final GestPsdSetActivity activity;

	CancelClickListener(GestPsdSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
