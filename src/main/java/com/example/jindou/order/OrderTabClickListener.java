/*
 * Makes a tab click select page tabIndex of the OrderMainActivity ViewPager, whose page-change
 * listener then moves the cursor and loads an empty list.
 */
package com.example.jindou.order;

import android.view.View;

/**
 * @description  订单界面tabs点击事件
 */

public class OrderTabClickListener implements View.OnClickListener {
	private int tabIndex = 0;
	final OrderMainActivity activity;

	public OrderTabClickListener(OrderMainActivity orderMainActivity, int index) {
		activity = orderMainActivity;
		tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(tabIndex);
	}

}
