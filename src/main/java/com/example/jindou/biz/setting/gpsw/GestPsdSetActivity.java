/*
 * Hosts both setting and changing a gesture pattern. The modi intent extra chooses which listener
 * drives the pattern view: one that needs the same pattern drawn twice, or one that first checks
 * the stored pattern. The listeners keep their progress in this activity's fields, update its tip
 * text, and then set the result and finish the activity themselves.
 */
package com.example.jindou.biz.setting.gpsw;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GestPsdSetActivity extends CommBizBaseActivity implements
		MediaPlayer.OnCompletionListener {

	@ViewInject(R.id.gest_psd_set_tip)
	TextView tipText;
	LockPatternView patternView;
	String firstKey = "";
	String secondKey = "";
	boolean isFirstStep = true;
	boolean isVerifyingOld = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_gest_psd_set);
		// Injection runs after the layout is set, so tipText is bound before it is written below.
		ViewUtils.inject(GestPsdSetActivity.this);
		setTitleText("手势密码");
		setLeftClickListener(new CancelClickListener(GestPsdSetActivity.this));
		if (getIntent().getBooleanExtra("modi", false)) {
			initModifyPatternView();
			tipText.setText("请绘制旧密码");
		} else {
			initSetPatternView();
			tipText.setText("请绘制手势密码");
		}
	}

	public void initSetPatternView() {
		patternView = (LockPatternView) findViewById(R.id.gest_psd_pattern_view);
		patternView.setOnPatternListener(new PatternSetListener(GestPsdSetActivity.this));
	}

	public void initModifyPatternView() {
		patternView = (LockPatternView) findViewById(R.id.gest_psd_pattern_view);
		patternView.setOnPatternListener(new PatternVerifyListener(GestPsdSetActivity.this));
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setResult(RESULT_OK);
		finish();
	}
}
