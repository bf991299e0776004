/*
 * Switches one repayment row between coupon and normal amounts when its coupon box changes.
 * Checked shows YG_NOLIXI as the amount due and a fee of ￥0. Unchecked restores MONTH_PAYMENT and
 * SERFEE. Missing values show as "-".
 */
package com.example.jindou.biz.user.adapter;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.sylavik.lib.utils.StringUtil;

import java.util.Map;

class CouponCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RepayAdapter adapter;
    private final TextView payView;
    private final Map bill;
    private final TextView feeView;

    CouponCheckListener(RepayAdapter adapter, TextView payView, Map bill, TextView feeView) {
        this.adapter = adapter;
        this.payView = payView;
        this.bill = bill;
        this.feeView = feeView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            payView.setText(StringUtil.orDash((String) bill.get("YG_NOLIXI")));
            feeView.setText("￥0");
        } else {
            payView.setText(StringUtil.orDash((String) bill.get("MONTH_PAYMENT")));
            feeView.setText("￥" + StringUtil.orDash((String) bill.get("SERFEE")));
        }
    }
}
