/*
 * Handles the pay button of one repayment term. For the first term, or any term whose previous
 * term is paid, it opens a dialog with Alipay and JD Pay choices, and both get this term's map and
 * coupon box. Otherwise a toast says the previous bill is still unpaid.
 */
package com.example.jindou.biz.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.example.jindou.R;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;

import java.util.Map;

class RepayClickListener implements View.OnClickListener {
    final RepayAdapter adapter;
    private final int position;
    private final Map bill;
    private final CheckBox couponBox;

    RepayClickListener(RepayAdapter repayAdapter, int currentIndex, Map currentItem, CheckBox cb) {
        adapter = repayAdapter;
        position = currentIndex;
        bill = currentItem;
        couponBox = cb;
    }

    @Override
    public void onClick(View v) {
        // Position 0 is tested first, so isPreviousPaid is used only for later terms; for example
        // position 1 opens only when item 0 has IS_PAY of 1.
        if (position == 0 || adapter.isPreviousPaid(position)) {
            final View typeView = LayoutInflater.from(adapter.context).inflate(R.layout.dialog_repay_payment_style, null);
            final LinearLayout aliLayout = (LinearLayout) typeView.findViewById(R.id.ali_layout);
            final LinearLayout jdLayout = (LinearLayout) typeView.findViewById(R.id.jd_layout);
            aliLayout.setOnClickListener(new AliPayClickListener(this, bill, couponBox));
            jdLayout.setOnClickListener(new JDPayClickListener(this, bill, couponBox));
            LoadingHelper.getInstance().showDialog(adapter.context, typeView);
        } else {
            ToastHelper.getInstance().show(adapter.context, "您上一期的账单还未还款哟");
        }
    }
}
