/*
 * Handles the mobile service password screen's buttons. Commit checks the entered code and sends
 * the captcha verification request with the session's user id and alias plus the activity's
 * password, token, website and SMS code. The verify button checks the password, shows loading and
 * fires the SMS button in code. The picture view only refreshes the captcha.
 */
package com.example.jindou.biz.user;

import android.view.View;

import com.example.jindou.R;
import com.example.jindou.biz.login.session.UserSession;
import com.sylavik.lib.ui.LoadingHelper;

import java.util.HashMap;
import java.util.Map;

class MobileInfoClickListener implements View.OnClickListener {
	final MobileInfoActivity activity;

	MobileInfoClickListener(MobileInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			if (activity.checkCaptcha()) {
				activity.refreshCaptcha();
				Map<String, String> params = new HashMap<String, String>();
				params.put("USER_ID", UserSession.getInstance().getUserId());
				params.put("MOBILE_SER_PWD", activity.servicePassword);
				params.put("MOBILE", UserSession.getInstance().getAlias());
				params.put("TOKEN", activity.token);
				params.put("WEBSITE", activity.website);
				params.put("CAPTCHA", activity.smsCode);
				activity.sendRequest("api/perfectInfo/captchaAuth.do", params, true);
			}
			break;
		case R.id.valiMobileBtn:
			if (activity.checkServicePassword()) {
				LoadingHelper.getInstance().showLoading(activity);
				activity.smsButton.performClick();
			}
			break;
		case R.id.times_pic:
			activity.refreshCaptcha();
			break;
		default:
			break;
		}
	}
}
