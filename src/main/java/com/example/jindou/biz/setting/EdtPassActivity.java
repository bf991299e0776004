/*
 * Change-password screen: submitButton gets a SubmitClickListener built around this activity, and
 * submitClick validates the three fields and sends the change through PasswordHttp.updatePassword
 * with this activity as the callback. validateInput stores the trimmed values in fields, and
 * submitClick sends those same fields, so validation must run before each send. When the update
 * endpoint reports success, doSucess closes the loading dialog, shows a toast and finishes the
 * screen.
 */
package com.example.jindou.biz.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.http.PasswordHttp;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.utils.StringUtil;
import com.sylavik.lib.validation.RegexRule;
import com.sylavik.lib.validation.RegexValidator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/*
 * 设置-修改密码页
 */
public class EdtPassActivity extends CommBizBaseActivity {

	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	@ViewInject(R.id.ET_oldpwd)
	private EditText oldPasswordEdit;
	@ViewInject(R.id.ET_newpwd)
	private EditText newPasswordEdit;
	@ViewInject(R.id.ET_passagain)
	private EditText confirmPasswordEdit;
	@ViewInject(R.id.BT_submit)
	private Button submitButton;
	View.OnClickListener submitListener = new SubmitClickListener(this);

	/**
	 * 客户端校验
	 */
	private boolean validateInput() {
		// Kept in fields rather than locals because submitClick sends these values once validation
		// passes.
		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();

		// Both new entries must pass the loginPwd rule; the old password is only checked for being
		// empty.
		ArrayList<RegexRule> rules = new ArrayList<RegexRule>();
		rules.add(new RegexRule("新密码", newPassword, "loginPwd"));
		rules.add(new RegexRule("确认密码", confirmPassword, "loginPwd"));

		// An empty old password shows a toast and falls through to return false, so the regex
		// rules are never run in that case.
		if (StringUtil.isNullOrEmpty(oldPassword)) {
			ToastHelper.getInstance().showToast(this, "请输入当前密码");
		} else if (RegexValidator.validateAll(this, rules)) {
			// Only reached when both values pass their rules, so a mismatch between two
			// well-formed passwords gets its own toast.
			if (!newPassword.equals(confirmPassword)) {
				ToastHelper.getInstance().showToast(this, "新密码与确认密码不一致");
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
		// For any other endpoint the loading dialog is still closed before the call is passed to
		// the base class.
		if (methodUrl.equals("api/stuUser/updatePassword.do")) {
			ToastHelper.getInstance().showToast(this, "修改密码成功");
			this.finish();
		}
		return super.doSucess(response, methodUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_edt_pass);
		ViewUtils.inject(this);
		setTitleText(R.string.edit_password);
		// Bound by hand here; ViewUtils.inject above only fills the @ViewInject fields.
		submitButton.setOnClickListener(submitListener);
	}

	/**
	 * 修改密码
	 */
	public void submitClick(View v) {
		if (validateInput()) {
			LoadingHelper.getInstance().showLoading(this);
			PasswordHttp.updatePassword(oldPassword, newPassword,
					confirmPassword, this);
		}
	}

}
