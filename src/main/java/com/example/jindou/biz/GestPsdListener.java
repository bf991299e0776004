/*
 * Checks a drawn gesture against the one stored under gest_psd_key and routes InputGestPsdActivity
 * accordingly. A match opens MainNewActivity with autoLogin set and closes the gesture screen. A
 * mismatch uses up one of the activity's remainingChances. When the last chance fails, the stored
 * login password is blanked and MainNewActivity opens without autoLogin. Only onPatternDetected
 * does anything.
 */
package com.example.jindou.biz;

import android.content.Intent;
import android.graphics.Color;

import com.example.jindou.MainNewActivity;
import com.example.jindou.biz.setting.gpsw.GestPatternHelper;
import com.example.jindou.biz.setting.gpsw.PatternCell;
import com.example.jindou.biz.setting.gpsw.PatternListener;
import com.sylavik.lib.utils.PreferenceUtil;
import com.sylavik.lib.utils.StringUtil;

import java.util.List;

/**
 * 用于InputGestPsdActivity，处理手势绘制结果
 */
class GestPsdListener implements PatternListener {
	final InputGestPsdActivity activity;

	GestPsdListener(InputGestPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		activity.gestPsd = GestPatternHelper.patternToString(pattern);
		String realPsd = PreferenceUtil.getString(activity.getApplication(),
				"gest_psd_key", "");
		if (StringUtil.equalsNotEmpty(activity.gestPsd, realPsd)) {
			Intent intent = new Intent(activity, MainNewActivity.class);
			intent.putExtra("autoLogin", true);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// With the starting count of 5, wrong draws show 4, 3, 2 and then 1 remaining; the
			// fifth wrong draw falls to the else branch.
			if (activity.remainingChances > 1) {
				activity.patternView.clearPattern();
				activity.remainingChances--;
				activity.tipText.setText("密码错误，您还有" + activity.remainingChances + "次机会输入密码");
				activity.tipText.setTextColor(Color.RED);
				activity.tipText.startAnimation(activity.shakeAnimation);
			} else {
				PreferenceUtil.putString(activity, "loginPwd", "");
				Intent intent = new Intent(activity, MainNewActivity.class);
				activity.startActivity(intent);
				activity.finish();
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
