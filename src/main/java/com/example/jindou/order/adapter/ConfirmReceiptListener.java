/*
 * Handles a row's confirm-receipt button by opening a confirmation dialog. Only the
 * ConfirmReceiptCallback it passes sends the finish request, and it reaches the adapter through
 * this listener.
 */
package com.example.jindou.order.adapter;

import android.view.View;

import com.example.jindou.dialog.DialogHelper;

class ConfirmReceiptListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private final String orderNo;
	
	ConfirmReceiptListener(OrderListAdapter adapter, String orderNo){
		this.adapter = adapter;
		this.orderNo = orderNo;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.getInstance().showMessageDialog(adapter.context, "确认收货吗？", new ConfirmReceiptCallback(this, orderNo));
	}
}
