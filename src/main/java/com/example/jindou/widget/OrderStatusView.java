/*
 * Shows a three-step order progress bar: three step icons joined by two dividers, inflated from a
 * layout. clearAllStatus puts every icon and divider back to its initial look. setStatus2 lights
 * the first divider and step two, and setStatus3 first calls setStatus2, then lights the second
 * divider and marks step three as done or failed. The setters only add highlights, so moving back
 * to an earlier step needs clearAllStatus first.
 */
package com.example.jindou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.jindou.R;

/**
 * 订单完成状态
 *
 */
@SuppressLint("NewApi") public class OrderStatusView extends LinearLayout
{
	private View view;
	private ImageView order_state1;
	private ImageView order_state2;
	private ImageView order_state3;
	private View divider1;
	private View divider2;
	public OrderStatusView(Context context)
	{
		this(context, null);
	}

	public OrderStatusView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// With attachToRoot true, inflate returns this view itself, so the lookups below search
		// the inflated children.
		view = LayoutInflater.from(context).inflate(R.layout.widget_order_status, OrderStatusView.this, true);
		order_state1=(ImageView)view.findViewById(R.id.order_state1);
		order_state2=(ImageView)view.findViewById(R.id.order_state2);
		order_state3=(ImageView)view.findViewById(R.id.order_state3);
		divider1=view.findViewById(R.id.divider1);
		divider2=view.findViewById(R.id.divider2);
	}
	public void clearAllStatus()
	{
		order_state1.setBackgroundResource(R.drawable.order_state1_1);
		order_state2.setBackgroundResource(R.drawable.order_state2_1);
		order_state3.setBackgroundResource(R.drawable.order_state3_1);
		divider1.setBackgroundColor(getResources().getColor(R.color.gray_light));
		divider2.setBackgroundColor(getResources().getColor(R.color.gray_light));
	}
	/**
	 * Uses the same drawable that clearAllStatus sets for step one, and leaves the other steps as
	 * they are.
	 */
	public void setStatus1()
	{
		order_state1.setBackgroundResource(R.drawable.order_state1_1);
	}
	public void setStatus2()
	{
		divider1.setBackgroundColor(getResources().getColor(R.color.textColor3));
		order_state2.setBackgroundResource(R.drawable.order_state2_2);
	}
	public void setStatus3(boolean success)
	{
		// Reaching step three implies step two, so its highlight is applied too.
		setStatus2();
		divider2.setBackgroundColor(getResources().getColor(R.color.textColor3));
		if(success==true)
		{
			order_state3.setBackgroundResource(R.drawable.order_state3_2);
		}
		else
		{
			order_state3.setBackgroundResource(R.drawable.order_state3_error);
		}
	}
}
