/*
 * Decides at launch whether to divert to the gesture-password screen or show the tabbed main
 * screen. With the autoLogin extra it also logs in again using the saved name and password. A
 * successful response comes back through doSucess, which passes its result to handleLoginData.
 */
package com.example.jindou;

import android.content.Intent;
import android.os.Bundle;

import com.example.jindou.base.FragmentControlerActivity;
import com.example.jindou.base.MBaseApplication;
import com.example.jindou.biz.InputGestPsdActivity;
import com.example.jindou.http.LoginHttp;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.PreferenceUtil;
import com.sylavik.lib.utils.StringUtil;

/**
 * 启动页与主界面：首页、个人中心两个标签。开启了手势密码且保存了密码时先验证手势；
 * 带autoLogin启动时用保存的账号密码登录。
 */
public class MainNewActivity extends FragmentControlerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MBaseApplication application = MBaseApplication.getApplicationInstance();
		boolean autoLogin = getIntent().getBooleanExtra("autoLogin", false);
		// The gesture screen opens only when all four hold: no autoLogin extra, not logged in, the
		// isOpenGesture preference set, and a non-empty saved password.
		if (!autoLogin && !BaseApplication.getContext().isLogin()
				&& PreferenceUtil.getBoolean(this, "isOpenGesture", false)
				&& !StringUtil.isNullOrEmpty(application.getLoginPwd())) {
			startActivity(new Intent(this, InputGestPsdActivity.class));
			// Returning right after finish keeps tab 0 from being selected and the login request
			// from being sent.
			finish();
			return;
		}
		selectTab(0);
		if (autoLogin) {
			LoginHttp.login(application.getLoginName(), application.getLoginPwd(), this);
		}
	}

	@Override
	public boolean doSucess(ITLResponse response, String url) {
		handleLoginData(response.getResult());
		return false;
	}
}
