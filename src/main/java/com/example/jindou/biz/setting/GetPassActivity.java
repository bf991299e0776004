/*
 * Password-recovery screen: the phone number, SMS code, new password and confirmation are read and
 * checked by validateInput, then submitClick sends them through PasswordHttp.findPassword with
 * this activity as the callback. The SMS button's click goes to GetPassSmsListener, which receives
 * this activity and can read the package-visible phoneEdit and smsButton. doSucess always closes
 * the loading dialog, and it finishes the screen only after a successful findPassword call.
 */
package com.example.jindou.biz.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.http.PasswordHttp;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.validation.RegexRule;
import com.sylavik.lib.validation.RegexValidator;
import com.sylavik.lib.widget.SMSButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/* 找回密码 */
public class GetPassActivity extends CommBizBaseActivity {
	@ViewInject(R.id.ET_mobile)
	EditText phoneEdit;
	@ViewInject(R.id.ET_code)
	private EditText codeEdit;
	@ViewInject(R.id.ET_newpwd)
	private EditText passwordEdit;
	@ViewInject(R.id.ET_confirmpwd)
	private EditText confirmEdit;
	@ViewInject(R.id.sms_button)
	SMSButton smsButton;
	String phone;
	private String code;
	private String password;
	private String confirmPassword;

	/**
	 * 客户端验证
	 */
	private boolean validateInput() {
		// Stored in fields because submitClick sends these exact trimmed values after validation.
		phone = phoneEdit.getText().toString().trim();
		code = codeEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmEdit.getText().toString().trim();
		ArrayList<RegexRule> rules = new ArrayList<RegexRule>();
		// Each RegexRule pairs a display label, the value and a named rule key; validateAll checks
		// the whole list.
		rules.add(new RegexRule("手机号码", phone, "shoujiH_11"));
		rules.add(new RegexRule("验证码", code, "validation"));
		rules.add(new RegexRule("密码", password, "loginPwd"));
		rules.add(new RegexRule("确认密码", confirmPassword, "loginPwd"));
		if (RegexValidator.validateAll(this, rules)) {
			// Compared only after both passwords pass loginPwd, so a mismatch gets its own toast.
			if (!this.password.equals(confirmPassword)) {
				ToastHelper.getInstance().showToast(this, "密码输入不匹配");
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 请求成功的回调
	 */
	@Override
	public boolean doSucess(ITLResponse response, String methodUrl) {
		LoadingHelper.getInstance().dismissLoading();
		// The verification-code response needs no handling beyond the dialog dismissal above, so
		// its branch is empty.
		if (methodUrl.equals("api/stuUser/findPassword.do")) {
			ToastHelper.getInstance().showToast(this, "修改密码成功");
			this.finish();
		} else if (methodUrl.equals("api/verify/getMobileVeriCode.do")) {
		}
		return super.doSucess(response, methodUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_getpass);
		ViewUtils.inject(this);
		setTitleText(R.string.find_password);
		// The layout is shared, and this row is not used on this screen.
		findViewById(R.id.RL_identify).setVisibility(View.GONE);
		// Sets the text shown around the countdown while the SMS button waits before it can be
		// pressed again.
		smsButton.setDelayText("等", "秒");
		smsButton.setSMSOnClickListener(new GetPassSmsListener(this));
	}

	/**
	 * 找回密码
	 */
	@OnClick(R.id.BT_submit)
	public void submitClick(View v) {
		if (validateInput()) {
			LoadingHelper.getInstance().showLoading(this);
			PasswordHttp.findPassword(phone, code, password, confirmPassword,
					this);
		}
	}
}
