/*
 * Handles a row's cancel button by opening a confirmation dialog. Only the dialog's
 * CancelOrderCallback sends the delete request, and it reaches the adapter through this listener.
 */
package com.example.jindou.order.adapter;

import android.view.View;

import com.example.jindou.dialog.DialogHelper;

class CancelOrderListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private final String orderNo;
	
	CancelOrderListener(OrderListAdapter adapter, String orderNo){
		this.adapter = adapter;
		this.orderNo = orderNo;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.getInstance().showMessageDialog(adapter.context, "确认取消此订单吗？", new CancelOrderCallback(this, orderNo));
	}
}
