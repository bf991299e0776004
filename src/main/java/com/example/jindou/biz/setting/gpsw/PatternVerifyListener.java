/*
 * Changes an existing gesture pattern in two stages. While isVerifyingOld is true, each drawing is
 * compared with the string stored under gest_psd_key, and only a match moves on. After that it
 * follows the set flow: draw the new pattern, draw it again to confirm, then save it with both
 * gesture flags and return RESULT_OK.
 */
package com.example.jindou.biz.setting.gpsw;

import android.app.Activity;

import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.utils.PreferenceUtil;
import com.sylavik.lib.utils.StringUtil;

import java.util.List;

class PatternVerifyListener implements PatternListener {
	final GestPsdSetActivity activity;

	PatternVerifyListener(GestPsdSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		// The stored pattern must be matched before a new one is drawn twice
		if (activity.isVerifyingOld) {
			// Both sides come from patternToString, so the stored key and the drawing are compared
			// in the same form.
			if (StringUtil.equalsNotEmpty(
					PreferenceUtil.getString(activity,
						"gest_psd_key", ""), GestPatternHelper.patternToString(pattern))) {
				activity.isVerifyingOld = false;
				activity.patternView.clearPattern();
				activity.tipText.setText("请绘制新的手势密码");
			} else {
				// A wrong drawing keeps isVerifyingOld true, so the user can retry any number of
				// times.
				activity.patternView.clearPattern();
				activity.tipText.setText("您绘制的密码有误，请重新绘制");
			}
		} else {
			if (activity.isFirstStep) {
				activity.isFirstStep = false;
				activity.firstKey = GestPatternHelper.patternToString(pattern);
				activity.patternView.clearPattern();
				activity.tipText.setText("请再次绘制手势密码");
			} else {
				activity.secondKey = GestPatternHelper.patternToString(pattern);
				if (activity.secondKey.equals(activity.firstKey)) {
					ToastHelper.getInstance().show(activity.getApplication(), "手势密码设置生效");
					PreferenceUtil.putString(activity.getApplication(), "gest_psd_key", activity.secondKey);
					PreferenceUtil.putBoolean(activity.getApplication(), "isSetGesture", true);
					PreferenceUtil.putBoolean(activity.getApplication(), "isOpenGesture", true);
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					// A mismatch here is shown in the tip text, not as a toast, and the old
					// pattern is not checked again.
					activity.tipText.setText("两次绘制不一致，请重新绘制");
					activity.isFirstStep = true;
					activity.firstKey = "";
					activity.secondKey = "";
					activity.patternView.clearPattern();
				}
			}
		}
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<PatternCell> pattern) {
	}
}
