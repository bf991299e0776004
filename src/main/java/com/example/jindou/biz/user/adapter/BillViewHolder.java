/*
 * Holds one bill row's views so BillAdapter can refill a recycled row without looking them up
 * again. xUtils sets each field from its @ViewInject id when ViewUtils.inject runs on the inflated
 * row.
 */
package com.example.jindou.biz.user.adapter;

import android.widget.TextView;

import com.example.jindou.R;
import com.lidroid.xutils.view.annotation.ViewInject;

class BillViewHolder {
    final BillAdapter adapter;

    BillViewHolder(BillAdapter billAdapter) {
        adapter = billAdapter;
    }

    @ViewInject(R.id.bill_number)
    TextView billNoView;

    @ViewInject(R.id.bill_periods)
    TextView monthPaymentView;

    @ViewInject(R.id.bill_monthly_repayment)
    TextView priceView;
    @ViewInject(R.id.bill_down_payment)
    TextView downPaymentView;
    @ViewInject(R.id.bill_total_repayment)
    TextView totalPriceView;
    @ViewInject(R.id.bill_repayment_periods)
    TextView periodView;
    @ViewInject(R.id.bill_price)
    TextView priceLabelView;

    @ViewInject(R.id.bill_coupon_coupon)
    TextView couponView;
    @ViewInject(R.id.bill_repayment)
    TextView payButton;
}
