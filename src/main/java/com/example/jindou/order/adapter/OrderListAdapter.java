/*
 * Binds a list of order maps, keyed by upper-case names such as ORDERS_NO and ORDER_STATE, to rows
 * of the order_list_item2 layout. Each getView reuses or creates an OrderViewHolder, then fills
 * text and status from the map. It then picks which buttons to show from the order state. The
 * cancel and confirm-receipt buttons open a confirmation dialog first, and the request they send
 * reports to the callback given to the constructor.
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

public class OrderListAdapter extends BaseAdapter {

	private List<Map<String, Object>> orders;
	/**
	 * Package-visible so the click listeners can show dialogs, toasts and the loading indicator on
	 * it.
	 */
	Context context;
	/**
	 * Shared by every cancel and confirm-receipt request started from any row.
	 */
	HttpCallBack callback;
	
	public void applyOrderStatus(OrderStatusView statusView, String orderState) {
		// A null or empty state returns before clearAllStatus, so the view keeps whatever status
		// it showed for an earlier row.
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
				// The checks are independent ifs, so a state in both the purchasing and cancelled
				// sets ends with setStatus3(false), the later call.
				statusView.setStatus3(false);
			}
		}
	}
	
	public void setOrders(List<Map<String, Object>> orders) {
		this.orders = orders;
		// Keeps the given list reference, then triggers a redraw of the rows.
		notifyDataSetChanged();
	}
	
	public OrderListAdapter(List<Map<String, Object>> orders, Context context, HttpCallBack btnCallback){
		this.orders = orders;
		this.context = context;
		this.callback = btnCallback;
	}
	
	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise a position outside the list throws from
		// List.get.
		return (orders == null || orders.size() <= 0) ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder viewHolder;
		if(convertView == null){
			// Inflated without a parent. The holder is stored as the tag, then ViewUtils.inject
			// fills its annotated fields from this view.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item2, null);
			viewHolder = new OrderViewHolder(this);
			convertView.setTag(viewHolder);
			ViewUtils.inject(viewHolder, convertView);
		}else{
			viewHolder = (OrderViewHolder)convertView.getTag();
		}
		
		// Listeners below are created on every bind, so a recycled row's buttons act on this
		// position's order and not the one it showed before.
		Map<String, Object> order = orders.get(position);
		String isProdUrl = (String)order.get("IS_PROD_URL");
		String product = (String)order.get("PRODUCT");
		String productName = (String)order.get("PRODUCT_NAME");
		String price = (String)order.get("PRICE");
		String period = (String)order.get("PERIOD");
		String orderNo = (String)order.get("ORDERS_NO");
		String orderStatus = (String)order.get("ORDER_STATE");
		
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
		//每期期数
		viewHolder.periodView.setText(period+"期");
		//订单状态
		applyOrderStatus(viewHolder.statusView, orderStatus);
		
		//物流跟踪
		if(StringUtil.equalsNotEmpty(isProdUrl, "0") && ("send".equals(orderStatus) ||
				"finished".equals(orderStatus))){
			// The tracking style is used only when IS_PROD_URL matches "0" and the state is "send"
			// or "finished". For example, IS_PROD_URL "1" with state "send" falls to the
			// check-order branch.
			viewHolder.actionButton.setBackgroundResource(R.drawable.bg_for_logistics_follow);
			viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.hearder_bg));
			viewHolder.actionButton.setText(context.getString(R.string.order_follow));
			LogisticsClickListener clickListener = new LogisticsClickListener(this, order);
			viewHolder.actionButton.setOnClickListener(clickListener);
		}else{
			viewHolder.actionButton.setBackgroundResource(R.drawable.bg_for_check_order);
			viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.order_button_gray));
			viewHolder.actionButton.setText(context.getString(R.string.check_order));
			OrderDetailClickListener clickListener = new OrderDetailClickListener(this, order);
			viewHolder.actionButton.setOnClickListener(clickListener);
		}
		
		//确认收货
		if("send".equals(orderStatus)){
			// Both branches set visibility, so a recycled row never keeps the deliver button from
			// an earlier "send" order.
			viewHolder.deliverButton.setVisibility(View.VISIBLE);
			ConfirmReceiptListener clickListener = new ConfirmReceiptListener(this, orderNo);
			viewHolder.deliverButton.setOnClickListener(clickListener);
		}else{
			viewHolder.deliverButton.setVisibility(View.GONE);
		}
		
		//取消订单
		if(QueryExpressHttpManager.checkOrderStatusNames.containsKey(orderStatus)){
			// The cancel button shows only for states that are keys of checkOrderStatusNames, and
			// it is hidden again on every other bind.
			viewHolder.cancelButton.setVisibility(View.VISIBLE);
			CancelOrderListener clickListener = new CancelOrderListener(this, orderNo);
			viewHolder.cancelButton.setOnClickListener(clickListener);
		}else{
			viewHolder.cancelButton.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
