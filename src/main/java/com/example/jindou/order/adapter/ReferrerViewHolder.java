/*
 * Holds one referrer row's widgets, which ViewUtils.inject fills by view ID after the row is
 * inflated. Field names and IDs differ in places: the product name comes from packageName and the
 * referee name from refereeName.
 */
package com.example.jindou.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.widget.OrderStatusView;
import com.lidroid.xutils.view.annotation.ViewInject;

class ReferrerViewHolder {
	ReferrerViewHolder(ReferrerOrderListAdapter adapter){
		this.adapter = adapter;
	}
	/**
	 * Set once in the constructor and kept with the holder in the row's tag.
	 */
	final ReferrerOrderListAdapter adapter;
	@ViewInject(R.id.orderNo) 
	TextView orderNoView;
	@ViewInject(R.id.packageName) 
	TextView productNameView;
	@ViewInject(R.id.price)
	TextView priceView;
	@ViewInject(R.id.total)
	TextView totalView;
	@ViewInject(R.id.status)
	OrderStatusView statusView;
	@ViewInject(R.id.actionLayout)
	RelativeLayout actionLayout;
	@ViewInject(R.id.detailLayout)
	LinearLayout detailLayout;
	@ViewInject(R.id.refereeName)
	TextView referrerView;
	@ViewInject(R.id.school)
	TextView schoolView;
	@ViewInject(R.id.divider)
	View divider;
}
