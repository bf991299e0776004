/*
 * Ends the repayment guide: it marks the guide as seen, opens the bill screen and closes itself.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.view.View;

import com.example.jindou.biz.user.MyBillActivity;
import com.sylavik.lib.utils.PreferenceUtil;

class RepayGuideClickListener implements View.OnClickListener {
	final HuankuanGuideActivity activity;

	RepayGuideClickListener(HuankuanGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// firstRepay is set to false before navigating, and finish() then takes the guide off the
		// back stack.
		PreferenceUtil.putBoolean(activity, "firstRepay", false);
		activity.startActivity(new Intent(activity, MyBillActivity.class));
		activity.finish();
	}
}
