/*
 * Screen for entering a bank card number and bank name. onCreate injects the views, seeds
 * userParams with the session user id and gives the submit button's listener this activity.
 * validateInput reads and checks both fields into bankCardNo and bankName. A successful
 * bindBankCard.do response closes the screen with RESULT_OK.
 */
package com.example.jindou.biz.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.validation.RegexRule;
import com.sylavik.lib.validation.RegexValidator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <dl>
 * <dt>BindBankCardActivity</dt>
 * <dd>Description:绑定银行卡</dd>
 * </dl>
 */
public class BindBankCardActivity extends CommBizBaseActivity {

	@ViewInject(R.id.bankCardNumEt)
	private EditText bankCardNoEdit;

	@ViewInject(R.id.bankNameEt)
	private EditText bankNameEdit;

	@ViewInject(R.id.submitBtn)
	private Button submitButton;

	String bankCardNo;
	String bankName;

	/** 用户参数，提交时再加上卡号和开户行 **/
	Map<String, String> userParams = new HashMap<String, String>();

	/**
	 * 取出输入的卡号和开户行并校验
	 */
	boolean validateInput() {
		// The fields are refreshed on each call, so they hold the trimmed text from the latest
		// validation, whatever its outcome.
		bankCardNo = bankCardNoEdit.getText().toString().trim();
		bankName = bankNameEdit.getText().toString().trim();
		ArrayList<RegexRule> rules = new ArrayList<RegexRule>();
		rules.add(new RegexRule("银行卡号", bankCardNo, "novoid"));
		rules.add(new RegexRule("开户银行", bankName, "novoid"));
		return RegexValidator.validateAll(this, rules);
	}

	@Override
	public boolean doSucess(ITLResponse response, String msgCode) {
		// The loading indicator is dismissed for every successful response, but only
		// bindBankCard.do finishes the screen; all responses still go on to the base handling.
		LoadingHelper.getInstance().dismiss();
		if ("api/perfectInfo/bindBankCard.do".equals(msgCode)) {
			setResult(RESULT_OK);
			finish();
		}
		return super.doSucess(response, msgCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.bind_bank_card);
		// Injection must follow setContentLayout; until then the annotated fields are null, and
		// submitButton is used below.
		ViewUtils.inject(this);
		setTitleText(R.string.bind_bank_card);
		showBackButton();
		userParams.put("USER_ID", UserSession.getInstance().getUserId());
		submitButton.setOnClickListener(new BindBankCardSubmitListener(this));
	}
}
