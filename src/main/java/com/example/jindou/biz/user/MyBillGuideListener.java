/*
 * Opens the repayment guide screen from the bill screen on any tap, with no result expected and no
 * state read from the activity.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.view.View;

import com.example.jindou.biz.setting.HuankuanGuideActivity;

/**
 * <dl>
 * <dt>MyBillGuideListener</dt>
 * <dd>Description:我的账单点击还款</dd>
 * </dl>
 */

class MyBillGuideListener implements View.OnClickListener {

	final MyBillActivity activity;

	MyBillGuideListener(MyBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HuankuanGuideActivity.class));
	}

}
