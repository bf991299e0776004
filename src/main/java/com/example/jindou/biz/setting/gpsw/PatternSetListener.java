/*
 * Records a new gesture pattern only after it has been drawn twice the same way. The first drawing
 * is kept as a string in the activity's firstKey and the second is compared with it. A match saves
 * the key and both gesture flags to preferences and returns RESULT_OK, while a mismatch resets to
 * the first step.
 */
package com.example.jindou.biz.setting.gpsw;

import android.app.Activity;

import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.utils.PreferenceUtil;

import java.util.List;

class PatternSetListener implements PatternListener {
	final GestPsdSetActivity activity;

	PatternSetListener(GestPsdSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		if (activity.isFirstStep) {
			activity.isFirstStep = false;
			activity.firstKey = GestPatternHelper.patternToString(pattern);
			// Clearing lets the user draw the confirmation on an empty grid.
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
				ToastHelper.getInstance().show(activity.getApplication(), "两次绘制不一致，请重新绘制");
				activity.tipText.setText("请绘制手势密码");
				// Example: drawing A and then B ends here, and the next drawing becomes a new
				// firstKey.
				activity.isFirstStep = true;
				activity.firstKey = "";
				activity.secondKey = "";
				activity.patternView.clearPattern();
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
