/*
 * Runs when the receipt-confirmation dialog's button is clicked. It shows the loading indicator on
 * the adapter's context, then asks QueryExpressHttpManager to finish the order, and the result
 * goes to the adapter's shared callback.
 */
package com.example.jindou.order.adapter;

import android.view.View;

import com.example.jindou.http.QueryExpressHttpManager;
import com.sylavik.lib.ui.LoadingHelper;

class ConfirmReceiptCallback implements View.OnClickListener {
	
	final ConfirmReceiptListener parent;
	private final String orderNo;

	ConfirmReceiptCallback(ConfirmReceiptListener parent, String orderNo){
		this.parent = parent;
		this.orderNo = orderNo;
	}

	@Override
	public void onClick(View v) {
		LoadingHelper.getInstance().show(parent.adapter.context);
		QueryExpressHttpManager.finishOrders(orderNo, parent.adapter.callback);
	}
}
