/*
 * Student-record authentication form. It prefills account and password from UserInfoCache and
 * submits them with the session user id to the xueXinAuth endpoint. On success it writes the
 * submitted values into the cached map, opens MobileInfoActivity and finishes. When launched with
 * the "finish" extra set to true, it shows the saved values read-only with no submit button.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.example.jindou.biz.user.cache.UserInfoCache;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class RollAuthActivity extends CommBizBaseActivity {

	@ViewInject(value = R.id.account)
	private EditText accountInput;

	@ViewInject(value = R.id.pwd)
	private EditText pwdInput;

	@ViewInject(value = R.id.submit)
	private Button submitButton;
	private String account;
	private String pwd;
	/**
	 * After fillSavedAccount this holds the map returned by getAuthInfo, and doSucess writes the
	 * submitted values into that map.
	 */
	private Map<String, Object> formData = new HashMap<String, Object>();

	private void lockInputs() {
		// Turning off focus blocks editing while keeping the saved text visible.
		accountInput.setFocusable(false);
		pwdInput.setFocusable(false);
	}

	private void fillSavedAccount() {
		formData = UserInfoCache.getInstance().getAuthInfo();
		account = (String)formData.get("XUEXIN_ACCOUNT");
		pwd = (String)formData.get("XUEXIN_PWD");
		accountInput.setText(account);
		pwdInput.setText(pwd);
	}

	@Override
	public boolean doSucess(ITLResponse response, String apiname) {
		super.doSucess(response, apiname);
		String status = response.getStatus();
		LoadingHelper.getInstance().dismissDialog();
		// Any success status counts here, since this screen sends only the one authentication
		// request.
		if (status.equals("00000000")) {
			formData.put("XUEXIN_ACCOUNT", this.account);
			formData.put("XUEXIN_PWD", this.pwd);
			Intent infoIntent = new Intent(this, MobileInfoActivity.class);
			startActivityForResult(infoIntent, 0);
			finish();
		}
		return false;
	}

	@OnClick({ R.id.web_button })
	public void goWebView(View view) {
		startActivity(new Intent(this, WebViewActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes a child's RESULT_OK up to this screen's caller, then closes.
		if (resultCode == RESULT_OK) {
			this.setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_xuexin_auth);
		setTitleText("学籍认证");
		ViewUtils.inject(this);
		fillSavedAccount();
		// The "finish" extra selects read-only review mode; otherwise a back button is shown.
		if (getIntent().getBooleanExtra("finish", false)) {
			submitButton.setVisibility(View.GONE);
			lockInputs();
		} else {
			showBackButton();
		}
	}

	@OnClick({ R.id.submit })
	public void submitClick(View view) {
		// Both values are trimmed before the emptiness check and before they are sent.
		account = this.accountInput.getText().toString().trim();
		pwd = this.pwdInput.getText().toString().trim();

		if (StringUtil.isEmpty(account) || StringUtil.isEmpty(pwd)) {
			// Shows a prompt to fill in the details first; nothing is sent.
			ToastHelper.getInstance().showToast(this, "请先填写资料再提交");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("USER_ID", UserSession.getInstance().getUserId());
		map.put("XUEXIN_ACCOUNT", this.account);
		map.put("XUEXIN_PWD", this.pwd);
		this.sendRequest("api/perfectInfo/xueXinAuth.do", map, true);
	}
}
