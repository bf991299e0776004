/*
 * Handles the check-order button by storing the row's whole order map as the session cache's user
 * data, with no checks on its contents.
 */
package com.example.jindou.order.adapter;

import android.view.View;

import com.example.jindou.biz.promo.core.SessionCache;

import java.util.Map;

class OrderDetailClickListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private final Map order;

	OrderDetailClickListener(OrderListAdapter adapter, Map order){
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		SessionCache.getInstance().setUserData(order);
	}
}
