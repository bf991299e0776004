/*
 * Binds order maps to rows of the order_list_item layout for a referrer's list. Each row shows the
 * order number, product, price and status, plus the referee's name and school. It attaches no
 * click listeners: on every bind the row's action layout is hidden and the detail layout is shown.
 */
package com.example.jindou.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.jindou.R;
import com.example.jindou.http.QueryExpressHttpManager;
import com.example.jindou.widget.OrderStatusView;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;

import java.util.List;
import java.util.Map;

public class ReferrerOrderListAdapter extends BaseAdapter {

	private List<Map<String, Object>> orders;
	/**
	 * Used only to inflate rows and to read string resources.
	 */
	private Context context;
	
	public void applyOrderStatus(OrderStatusView statusView, String orderState) {
		// As in OrderListAdapter, a null or empty state leaves the status view untouched. A state
		// in both the purchasing and cancelled sets ends with setStatus3(false).
		if (!StringUtil.isNullOrEmpty(orderState)) {
			statusView.clearAllStatus();
			//已下单 status1 --> true
			if (QueryExpressHttpManager.newOrderStatuses.contains(orderState)) {
				statusView.setStatus1();
			}
			//已审核 status2 -- >true
			if (QueryExpressHttpManager.checkingOrderStatuses.contains(orderState)) {
				statusView.setStatus2();
			}
			//已完成 status3 --> true
			if (QueryExpressHttpManager.purchasingOrderStatuses.contains(orderState)) {
				statusView.setStatus3(true);
			}
			//已失效 status3 --> false
			if (QueryExpressHttpManager.cancelledOrderStatuses.contains(orderState)) {
				statusView.setStatus3(false);
			}
		}
	}
	
	public void setOrders(List<Map<String, Object>> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}
	
	/**
	 * Only the orders and context are kept, since no row here starts a request.
	 */
	public ReferrerOrderListAdapter(List<Map<String, Object>> orders, Context context, HttpCallBack btnCallback){
		this.orders = orders;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; out-of-range positions throw from List.get.
		return (orders == null || orders.size() <= 0) ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReferrerViewHolder viewHolder;
		if(convertView == null){
			// The holder is created, tagged and injected only for newly inflated rows; recycled
			// rows reuse the tagged holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			viewHolder = new ReferrerViewHolder(this);
			convertView.setTag(viewHolder);
			ViewUtils.inject(viewHolder, convertView);
		}else{
			viewHolder = (ReferrerViewHolder)convertView.getTag();
		}
		
		// A value in the map that is not a String throws ClassCastException at these casts.
		Map<String, Object> order = orders.get(position);
		
		String product = (String)order.get("PRODUCT");
		String productName = (String)order.get("PRODUCT_NAME");
		String price = (String)order.get("PRICE");
		String orderNo = (String)order.get("ORDERS_NO");
		String orderStatus = (String)order.get("ORDER_STATE");
		
		String referrerName = (String) order.get("REFERRER_NAME");
		String schoolName = (String) order.get("SCHOOL_NAME");
		
		//订单号
		viewHolder.orderNoView.setText(String.format(context.getResources().getString(R.string.order_num), orderNo));
		//产品名称
		if(!StringUtil.isNullOrEmpty(productName)){
			viewHolder.productNameView.setText(productName);
		}else{
			viewHolder.productNameView.setText(product);
		}
		//价格
		viewHolder.priceView.setText("￥"+price);
		
		// The total shows the same PRICE value as the price field, and a missing price prints as
		// "￥null" through string concatenation.
		viewHolder.totalView.setText("￥"+price);
		//订单状态
		applyOrderStatus(viewHolder.statusView, orderStatus);
		
		//隐藏操作栏
		viewHolder.actionLayout.setVisibility(View.GONE);
		// Visibility is set on every bind, so a row's layout never depends on what a recycled view
		// showed. A missing REFERRER_NAME or SCHOOL_NAME is appended as "null".
		viewHolder.divider.setVisibility(View.VISIBLE);
		//显示底部信息
		viewHolder.detailLayout.setVisibility(View.VISIBLE);
		//被推荐人姓名
		viewHolder.referrerView.setText(new StringBuffer().append("被推荐人：").append(referrerName));
		//学校信息
		viewHolder.schoolView.setText(new StringBuffer().append("学　　校：").append(schoolName));
		
		return convertView;
	}
}
