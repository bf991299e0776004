/*
 * Lists the repayment terms of one bill, one row per term map. A row shows the term number in a
 * LetterImageView, then the due date and amounts and a pay button. When the bill in PayDataHolder
 * has coupons it also shows a coupon stripe and check box. A paid term (IS_PAY "1") gets a
 * finished, disabled button and coupon box. For an unpaid term the button goes through
 * RepayClickListener, which uses isPreviousPaid so terms are paid in order.
 */
package com.example.jindou.biz.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.jindou.R;
import com.example.jindou.biz.user.pay.PayDataHolder;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepayAdapter extends BaseAdapter {
    Context context;

    /**
     * The empty list is only an initial value; the constructor replaces it with the caller's list.
     */
    private List<Map<String, String>> items = new ArrayList<>();

    public RepayAdapter(Context context, List<Map<String, String>> billRepayInfos) {
        this.items = billRepayInfos;
        this.context = context;
    }

    /**
     * Reports whether the term before currentIndex is marked paid: for 3 it checks item 2, while
     * for 0 prev goes back to 0 and the term itself is checked. A missing or non-numeric IS_PAY
     * counts as unpaid, so null or "yes" gives false and "1" gives true.
     */
    public boolean isPreviousPaid(int currentIndex) {
        int prev = currentIndex - 1;
        if (prev < 0) {
            prev++;
        }
        Map<String, String> prevRepay = items.get(prev);
        boolean paid;
        try {
            paid = Integer.parseInt(prevRepay.get("IS_PAY")) == 1;
        } catch (NullPointerException | NumberFormatException e) {
            e.printStackTrace();
            paid = false;
        }
        return paid;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RepayViewHolder holder;
        if (convertView == null) {
            holder = new RepayViewHolder(this);
            final LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_bill_repayinfo_item, null);
            convertView.setTag(holder);
            ViewUtils.inject(holder, convertView);
        } else {
            holder = (RepayViewHolder) convertView.getTag();
        }
        final Map<String, String> item = items.get(position);

        holder.letterView.setOval(true);
        holder.letterView.setLetter(StringUtil.orDash(item.get("REPAY_TERM")));

        // orDash turns a null IS_PAY into "-", so only the exact string "1" takes the paid branch
        // here.
        if (StringUtil.orDash(item.get("IS_PAY")).equals("1")) {
            holder.payButton.setBackgroundResource(R.drawable.style_que_button_finish);
            holder.payButton.setTextColor(context.getResources().getColor(R.color.font_ca9b4a));
            holder.payButton.setText(context.getResources().getString(R.string.bill_repay_detail_finished));
            holder.payButton.setEnabled(false);

            holder.stripeView.setBackgroundColor(context.getResources().getColor(R.color.font_ca9b4a));

            holder.couponCheckBox.setEnabled(false);
            holder.couponCheckBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.qu_unclick));
            holder.couponCheckBox.setTextColor(context.getResources().getColor(R.color.font_ca9b4a));
        } else {
            // This branch restores only the button for a recycled paid row; the stripe and coupon
            // box are reset in the coupon block below.
            holder.payButton.setClickable(true);
            holder.payButton.setEnabled(true);
            holder.payButton.setTextColor(context.getResources().getColor(R.color.font_35A3EA));
            holder.payButton.setText("　支付　");
            holder.payButton.setBackgroundResource(R.drawable.style_button);

        }
        try {
            // COUPONS_SUM comes from the bill that BillPayClickListener stored, so every row shows
            // the same coupon state. A null order info, a null sum or a non-numeric value falls to
            // the catch and hides the coupon views; "2" shows them and "0" hides them.
            String sum = PayDataHolder.getInstance().getOrderInfo().get("COUPONS_SUM");

            if (Integer.parseInt(sum) > 0) {
                holder.stripeView.setVisibility(View.VISIBLE);
                holder.couponCheckBox.setVisibility(View.VISIBLE);
                // Only an unpaid term gets an enabled coupon box; a paid row keeps the disabled
                // setup made above.
                if (!StringUtil.orDash(item.get("IS_PAY")).equals("1")) {
                    holder.stripeView.setBackgroundColor(context.getResources().getColor(R.color.font_35A3EA));
                    holder.couponCheckBox.setEnabled(true);
                    holder.couponCheckBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.qu_click));
                    holder.couponCheckBox.setTextColor(context.getResources().getColor(R.color.font_35A3EA));
                }
            } else {
                holder.stripeView.setVisibility(View.GONE);
                holder.couponCheckBox.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.stripeView.setVisibility(View.GONE);
            holder.couponCheckBox.setVisibility(View.GONE);
        }
        // A missing PLN_REPAY_DATE is shown as "-".
        final String repayDate = String.format(context.getResources().getString(R.string.bill_repayfment_date), StringUtil.orDash(item.get("PLN_REPAY_DATE")));
        holder.repayDateView.setText(repayDate);
        final String monthPayment = StringUtil.orDash(item.get("MONTH_PAYMENT"));
        holder.monthPaymentView.setText(monthPayment);
        // Each amount passes through orDash before the ￥ prefix, so a missing value shows as "￥-".
        holder.monthAmtView.setText("￥" + StringUtil.orDash(item.get("MONTH_AMT")));
        holder.termFeeView.setText("￥" + StringUtil.orDash(item.get("TERMFINT")));
        holder.serviceFeeView.setText("￥" + StringUtil.orDash(item.get("SERFEE")));
        holder.reduceAmtView.setText("￥" + StringUtil.orDash(item.get("REDUCEAMT")));


        // Each bind makes a new listener that keeps this position, map and box, so a recycled
        // button pays the right term.
        holder.payButton.setOnClickListener(new RepayClickListener(this, position, item, holder.couponCheckBox));

        // The check listener is set after the views are filled; a reused box is then unticked
        // through it, so its texts stay this row's.
        holder.couponCheckBox.setOnCheckedChangeListener(new CouponCheckListener(this, holder.monthPaymentView, item, holder.serviceFeeView));
        holder.couponCheckBox.setChecked(false);

        return convertView;
    }
}
