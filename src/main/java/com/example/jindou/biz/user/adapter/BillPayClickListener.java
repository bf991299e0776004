/*
 * Opens the bill detail screen for one bill. The whole map goes to PayDataHolder as order info,
 * and its ORDERS_NO also travels as an intent extra.
 */
package com.example.jindou.biz.user.adapter;

import android.content.Intent;
import android.view.View;

import com.example.jindou.biz.user.MyBillDetailActivity;
import com.example.jindou.biz.user.pay.PayDataHolder;

import java.util.Map;

class BillPayClickListener implements View.OnClickListener {
    final BillAdapter adapter;
    private final Map bill;

    BillPayClickListener(BillAdapter billAdapter, Map bill) {
        adapter = billAdapter;

        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        // Stored before the activity starts; RepayAdapter later reads COUPONS_SUM from this order
        // info.
        PayDataHolder.getInstance().setOrderInfo(bill);
        final String ordersNo = (String) bill.get("ORDERS_NO");

        adapter.context.startActivity(new Intent(adapter.context, MyBillDetailActivity.class).putExtra("ORDERS_NO", ordersNo));
    }
}
