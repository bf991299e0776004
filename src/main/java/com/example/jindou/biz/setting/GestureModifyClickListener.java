/*
 * Opens the gesture-pattern screen in modify mode, but only once a pattern has been recorded;
 * otherwise it just shows a toast asking the user to enable and set one first.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.view.View;

import com.example.jindou.biz.setting.gpsw.GestPsdSetActivity;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.utils.PreferenceUtil;

class GestureModifyClickListener implements View.OnClickListener {
	final SafeManageActivity activity;

	GestureModifyClickListener(SafeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PreferenceUtil.getBoolean(activity, "isSetGesture", false)) {
			Intent intent = new Intent(activity, GestPsdSetActivity.class);
			// The modi extra makes the screen check the stored pattern before it accepts a new
			// one.
			intent.putExtra("modi", true);
			activity.startActivity(intent);
		} else {
			ToastHelper.getInstance().show(activity, "请先开启并设置手势密码");
		}
	}
}
