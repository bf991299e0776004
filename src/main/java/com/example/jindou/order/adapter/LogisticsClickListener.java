/*
 * Handles the tracking button. The order map must hold non-empty LOGISTICS_CODE and LOGISTICS_NUM
 * values; otherwise a toast says logistics are not yet generated and nothing is stored.
 */
package com.example.jindou.order.adapter;

import android.view.View;

import com.example.jindou.R;
import com.example.jindou.biz.promo.core.SessionCache;
import com.sylavik.lib.ui.ToastHelper;
import com.sylavik.lib.utils.StringUtil;

import java.util.Map;

class LogisticsClickListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private final Map order;

	LogisticsClickListener(OrderListAdapter adapter, Map order){
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		// Both values are cast to String, so a non-string value in the map throws
		// ClassCastException here.
		String logisticsCode = (String)order.get("LOGISTICS_CODE");
		String logisticsNum = (String)order.get("LOGISTICS_NUM");
		
		if (StringUtil.isEmpty(logisticsCode)
				|| StringUtil.isEmpty(logisticsNum)) {
			ToastHelper.getInstance().showToast(adapter.context, R.string.the_logistics_has_not_yet_been_generated);
		} else {
			// When both values are present, the whole order map becomes the session cache's user
			// data.
			SessionCache.getInstance().setUserData(order);
		}
	}
}
