/*
 * Holds one order row's widgets, which ViewUtils.inject fills by view ID from the inflated row
 * before binding. It also holds the adapter that created it.
 */
package com.example.jindou.order.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.widget.OrderStatusView;
import com.lidroid.xutils.view.annotation.ViewInject;

class OrderViewHolder {
	@ViewInject(R.id.orderNo) 
	TextView orderNoView;
	@ViewInject(R.id.productName) 
	TextView productNameView;
	@ViewInject(R.id.price)
	TextView priceView;
	@ViewInject(R.id.peroid)
	TextView periodView;
	@ViewInject(R.id.status)
	OrderStatusView statusView;
	@ViewInject(R.id.actionButton)
	Button actionButton;
	@ViewInject(R.id.deliverButton)
	Button deliverButton;
	@ViewInject(R.id.cancelButton)
	Button cancelButton;

	/**
	 * Set once in the constructor and kept with the holder in the row's tag.
	 */
	final OrderListAdapter adapter;

	OrderViewHolder(OrderListAdapter adapter){
		this.adapter = adapter;
	}
}
