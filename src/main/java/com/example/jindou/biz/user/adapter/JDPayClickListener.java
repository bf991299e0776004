/*
 * Handles the JD Pay choice of the repay dialog the same way as AliPayClickListener. It stores the
 * term's map in PayDataHolder as payment info, starts JDPayActivity with the coupon box's state as
 * the coupons extra, then dismisses the dialog.
 */
package com.example.jindou.biz.user.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.example.jindou.biz.user.pay.JDPayActivity;
import com.example.jindou.biz.user.pay.PayDataHolder;
import com.sylavik.lib.ui.LoadingHelper;

import java.util.Map;

class JDPayClickListener implements View.OnClickListener {
    final RepayClickListener parent;
    private final Map bill;
    private final CheckBox couponBox;

    JDPayClickListener(RepayClickListener repayClickListener, Map map, CheckBox cb) {
        parent = repayClickListener;
        bill = map;
        couponBox = cb;
    }

    @Override
    public void onClick(View v) {
        PayDataHolder.getInstance().setPaymentInfo(bill);
        Intent intent = new Intent(parent.adapter.context, JDPayActivity.class);
        intent.putExtra("coupons", couponBox.isChecked());
        parent.adapter.context.startActivity(intent);
        LoadingHelper.getInstance().dismissDialog();
    }
}
