/*
 * Writes the gesture switch to preferences: turning it on either starts pattern setup when none is
 * recorded or turns the recorded one back on, and turning it off only clears isOpenGesture.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.widget.CompoundButton;

import com.example.jindou.biz.setting.gpsw.GestPsdSetActivity;
import com.sylavik.lib.utils.PreferenceUtil;

class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SafeManageActivity activity;

	GestureSwitchListener(SafeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (!PreferenceUtil.getBoolean(activity, "isSetGesture", false)) {
				Intent intent = new Intent(activity, GestPsdSetActivity.class);
				// The setup screen writes the key and both flags itself once the pattern is
				// confirmed.
				activity.startActivityForResult(intent, 1);
			} else {
				PreferenceUtil.putBoolean(activity, "isSetGesture", true);
				PreferenceUtil.putBoolean(activity, "isOpenGesture", true);
			}
		} else {
			// isSetGesture and the saved pattern stay, so switching on again skips setup.
			PreferenceUtil.putBoolean(activity, "isOpenGesture", false);
		}
	}
}
