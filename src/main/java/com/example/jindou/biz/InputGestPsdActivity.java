/*
 * Screen where the user draws a gesture to get in, or switches to password login. onCreate injects
 * the annotated views, loads the shake animation and attaches a GestPsdListener, which reads and
 * changes this activity's package-private fields. A successful password login, returned with
 * request code 200 and RESULT_OK, opens MainNewActivity and closes this screen.
 */
package com.example.jindou.biz;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.example.jindou.MainNewActivity;
import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.LoginActivity;
import com.example.jindou.biz.setting.gpsw.LockPatternView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 手势输入页面
 */
public class InputGestPsdActivity extends CommBizBaseActivity implements MediaPlayer.OnCompletionListener {

	/**
	 * Not injected; it is found by id in initPatternView after the layout is set.
	 */
	LockPatternView patternView;
	@ViewInject(R.id.tip_inputPsd_gpsw)
	TextView tipText;
	String gestPsd = "";
	/**
	 * Decremented by GestPsdListener on each wrong gesture.
	 */
	int remainingChances = 5;
	Animation shakeAnimation = null;  // 动画
	@ViewInject(R.id.tv_login)
	private TextView pswLoginButton;// 密码登录

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_inputgpsw);
		// Must follow setContentLayout, since the injected views are looked up in that layout and
		// tipText and pswLoginButton are used right after.
		ViewUtils.inject(this);
		setTitleText("设置手势密码");
		tipText.setText("请绘制手势密码");
		showBackButton();
		// 手势动画
		shakeAnimation = AnimationUtils.loadAnimation(this, 
				R.anim.shake_x);  
		//显示 密码登陆
		pswLoginButton.setVisibility(View.VISIBLE);
		initPatternView();
	}

	// 手势密码面板正确或错误
	public void initPatternView() {
		patternView = (LockPatternView) findViewById(R.id.lockView);
		patternView.setOnPatternListener(new GestPsdListener(this));
	}

	@OnClick(value = { R.id.tv_login })
	public void pswLoginClick(View v) {
		Intent intent = new Intent(InputGestPsdActivity.this,
				LoginActivity.class);
		intent.putExtra("pswVali", true);
		// Request code 200 is the value onActivityResult checks for.
		startActivityForResult(intent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200 && resultCode == RESULT_OK) {
			Intent intent = new Intent(InputGestPsdActivity.this,
					MainNewActivity.class);
			startActivity(intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

}
