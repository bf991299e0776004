/*
 * Makes a tab click select page tabIndex of the ReferralOrderActivity ViewPager; its page-change
 * listener then slides the cursor and loads an empty list.
 */
package com.example.jindou.order;

import android.view.View;

/**
 * @description  订单界面tabs点击事件
 */

public class ReferralTabClickListener implements View.OnClickListener {
	private int tabIndex = 0;
	final ReferralOrderActivity activity;

	public ReferralTabClickListener(ReferralOrderActivity referralOrderActivity, int index) {
		activity = referralOrderActivity;
		tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(tabIndex);
	}

}
