/*
 * Handles the Alipay choice in the repay dialog. It stores this term's map in PayDataHolder as
 * payment info and starts AliPayActivity with a coupons extra, read from the row's coupon box at
 * click time. It then dismisses the dialog.
 */
package com.example.jindou.biz.user.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.example.jindou.biz.user.pay.AliPayActivity;
import com.example.jindou.biz.user.pay.PayDataHolder;
import com.sylavik.lib.ui.LoadingHelper;

import java.util.Map;

class AliPayClickListener implements View.OnClickListener {
    final RepayClickListener parent;
    private final Map bill;
    private final CheckBox couponBox;

    AliPayClickListener(RepayClickListener repayClickListener, Map bill, CheckBox cb) {
        parent = repayClickListener;
        this.bill = bill;
        couponBox = cb;
    }

    @Override
    public void onClick(View v) {
        // The map is stored before startActivity, so it is in place when the new activity starts.
        PayDataHolder.getInstance().setPaymentInfo(bill);
        Intent intent = new Intent(parent.adapter.context, AliPayActivity.class);
        intent.putExtra("coupons", couponBox.isChecked());
        parent.adapter.context.startActivity(intent);
        LoadingHelper.getInstance().dismissDialog();
    }
}
