/*
 * Handles the submit tap on the bank card binding screen. Once the activity's own input check
 * passes, it shows a loading indicator, adds the card number and bank name to the activity's
 * shared parameter map, and sends the bind request.
 */
package com.example.jindou.biz.user;

import android.view.View;

import com.sylavik.lib.ui.LoadingHelper;

/**
 * <dl>
 * <dt>BindBankCardSubmitListener</dt>
 * <dd>Description:我的绑定银行卡提交按钮点击监听器</dd>
 * </dl>
 */

class BindBankCardSubmitListener implements View.OnClickListener {

	final BindBankCardActivity activity;

	BindBankCardSubmitListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean passValidate = activity.validateInput();
		if (passValidate) {
			LoadingHelper.getInstance().showLoading(activity);
			activity.userParams.put("BANK_CARD_NO", activity.bankCardNo);
			activity.userParams.put("OPEN_BANK", activity.bankName);
			activity.requestData("api/perfectInfo/bindBankCard.do", activity.userParams, true, activity);
		}
	}
}
