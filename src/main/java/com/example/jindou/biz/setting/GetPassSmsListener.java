/*
 * SMS-button listener for password recovery. validate trims the phone field into activity.phone
 * and checks it against a regex rule. Only if that check passes does it query the server for that
 * mobile number, and QueryMobileCallBack then decides whether a code is requested.
 */
package com.example.jindou.biz.setting;

import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;
import com.sylavik.lib.validation.RegexRule;
import com.sylavik.lib.validation.RegexValidator;
import com.sylavik.lib.widget.SMSButton;

import java.util.HashMap;
import java.util.Map;

class GetPassSmsListener implements SMSButton.SMSOnClickListener {

	final GetPassActivity activity;
	
	GetPassSmsListener(GetPassActivity activity) {
		this.activity = activity;
	}
	@Override
	public void validate() {
		// Kept on the activity because the callback reads it later to request the verification
		// code.
		activity.phone = activity.phoneEdit.getText().toString().trim();
		RegexRule phoneRule = new RegexRule("手机号码", activity.phone, "shoujiH_11");
		if (RegexValidator.validate(this.activity, phoneRule)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("MOBILE", activity.phone);
			ITLRequestData requestData = new ITLRequestData();
			requestData.setUrl("api/stuUser/queryByMobile.do");
			requestData.setParams(map);
			HttpManager.requestITL(requestData, new QueryMobileCallBack(this));
		}
	}
}
