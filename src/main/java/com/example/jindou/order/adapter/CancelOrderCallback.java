/*
 * Runs when the cancel-confirmation dialog's button is clicked. It shows the loading indicator on
 * the adapter's context, then asks QueryExpressHttpManager to delete the order, and the result
 * goes to the adapter's shared callback.
 */
package com.example.jindou.order.adapter;

import android.view.View;

import com.example.jindou.http.QueryExpressHttpManager;
import com.sylavik.lib.ui.LoadingHelper;

class CancelOrderCallback implements View.OnClickListener {
	
	final CancelOrderListener parent;
	private final String orderNo;

	CancelOrderCallback(CancelOrderListener parent, String orderNo){
		this.parent = parent;
		this.orderNo = orderNo;
	}

	@Override
	public void onClick(View v) {
		LoadingHelper.getInstance().show(parent.adapter.context);
		QueryExpressHttpManager.deleteOrders(orderNo, parent.adapter.callback);
	}
}
