/*
 * Lists bills in a ListView, one row per map of string fields. getView reuses rows through
 * BillViewHolder, whose fields xUtils ViewUtils injects, and fills the labels from the map. A
 * finished bill gets a non-clickable pay button. An unfinished one gets an active button whose
 * BillPayClickListener opens the bill detail screen. The list is kept by reference, so later
 * changes to it appear after notifyDataSetChanged.
 */
package com.example.jindou.biz.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.jindou.R;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;

import java.util.List;
import java.util.Map;

public class BillAdapter extends BaseAdapter {

    /**
     * Package-visible so BillPayClickListener can start activities from this context.
     */
    Context context;
    private List<Map<String, String>> bills;

    public BillAdapter(Context context, List<Map<String, String>> billLists) {
        bills = billLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BillViewHolder holder;
        if (convertView == null) {
            // For a new row the holder is tagged on the view and its fields are injected by their
            // @ViewInject ids, so a recycled view brings the same holder back.
            holder = new BillViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_bill_item, null);
            convertView.setTag(holder);
            ViewUtils.inject(holder, convertView);
        } else {
            holder = (BillViewHolder) convertView.getTag();
        }
        final Map<String, String> bill = bills.get(position);

        final String isProdUrl = bill.get("IS_PROD_URL");
        final String product = bill.get("PRODUCT");
        final String productName = bill.get("PRODUCT_NAME");
        final String dueBillNo = bill.get("DUEBILL_NO");
        final String crtDatetime = bill.get("CRT_DATETIME");
        final String price = bill.get("PRICE");
        final String downPayment = bill.get("DOWN_PAYMENT");
        final String monthPayment = bill.get("MONTH_PAYMENT");
        final String totalPrice = bill.get("TOTAL_PRICE");
        final String period = bill.get("PERIOD");
        final String payFinish = bill.get("PAY_FINISH");
        final String couponsSum = bill.get("COUPONS_SUM");
        holder.billNoView.setText("账单号：" + StringUtil.orDash(dueBillNo));

        holder.monthPaymentView.setText(monthPayment);
        holder.priceView.setText("￥" + price);
        holder.downPaymentView.setText("￥" + downPayment);
        holder.totalPriceView.setText("￥" + totalPrice);
        holder.periodView.setText(period + "期");
        holder.priceLabelView.setText("￥" + price);
        // parseInt throws on a null or non-numeric COUPONS_SUM such as "" or "2.0", and that case
        // shows "-". A value such as "3" shows "3张".
        try {
            if (Integer.parseInt(couponsSum) > 0) {
                holder.couponView.setVisibility(View.VISIBLE);
                holder.couponView.setText(couponsSum + "张");
            } else {
                // The coupon view stays visible in every branch; each sets its text, so a reused
                // row never keeps the previous bill's count.
                holder.couponView.setVisibility(View.VISIBLE);
                holder.couponView.setText(couponsSum + "张");
            }
        } catch (Exception e) {
            holder.couponView.setVisibility(View.VISIBLE);
            holder.couponView.setText("-");
        }
        // The else branch resets background, clickability, text and color, so a recycled finished
        // row becomes active again.
        if (StringUtil.isTrue(payFinish)) {
            holder.payButton.setBackgroundResource(R.drawable.style_que_button_finish);
            holder.payButton.setClickable(false);
            holder.payButton.setText("已完成");
            holder.payButton.setTextColor(context.getResources().getColor(R.color.font_ca9b4a));
        } else {
            holder.payButton.setBackgroundResource(R.drawable.style_button);
            holder.payButton.setClickable(true);
            holder.payButton.setText("还款");
            holder.payButton.setTextColor(context.getResources().getColor(R.color.font_35A3EA));
            // A new listener on each bind means a reused button always pays this row's bill.
            holder.payButton.setOnClickListener(new BillPayClickListener(this, bill));
        }
        return convertView;
    }
}
