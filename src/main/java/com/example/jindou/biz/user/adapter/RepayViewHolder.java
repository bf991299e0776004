/*
 * Holds the views of one repayment term row for RepayAdapter. xUtils fills each field from its
 * @ViewInject id during ViewUtils.inject, and the adapter then gets the holder back from the
 * view's tag. The pay button is a TextView styled as a button, and the stripe view and coupon box
 * are shown or hidden together.
 */
package com.example.jindou.biz.user.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.widget.LetterImageView;
import com.lidroid.xutils.view.annotation.ViewInject;

class RepayViewHolder {
    @SuppressWarnings("UnusedDeclaration")
    final RepayAdapter adapter;

    RepayViewHolder(RepayAdapter repayAdapter) {
        adapter = repayAdapter;
    }

    /**
     * 账单期数
     */
    @ViewInject(R.id.bill_repayinfo_item_count)
    LetterImageView letterView;
    /**
     * 本期还款时间
     */
    @ViewInject(R.id.bill_repayinfo_item_duedate)
    TextView repayDateView;
    /**
     * 本期待还
     */
    @ViewInject(R.id.bill_repayinfo_item_waiting)
    TextView monthPaymentView;
    /**
     * 本息
     */
    @ViewInject(R.id.bill_repayinfo_item_indebetedness)
    TextView monthAmtView;
    /**
     * 期供
     */
    @ViewInject(R.id.bill_repayinfo_item_interest)
    TextView termFeeView;
    /**
     * 服务费本期
     */
    @ViewInject(R.id.bill_repayinfo_item_thisterm)
    TextView serviceFeeView;
    /**
     * RepayAdapter fills this with the REDUCEAMT value after a ￥ prefix.
     */
    @ViewInject(R.id.bill_repayinfo_item_fine)
    TextView reduceAmtView;
    /**
     * 支付按钮
     */
    @ViewInject(R.id.bill_repayment)
    TextView payButton;
    /**
     * 优惠券
     */
    @ViewInject(R.id.bill_repayinfo_item_coupon_number)
    View stripeView;
    /**
     * 优惠券
     */
    @ViewInject(R.id.bill_repayinfo_item_box)
    CheckBox couponCheckBox;
}
