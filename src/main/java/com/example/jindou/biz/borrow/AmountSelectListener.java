/*
 * Applies a picked loan amount to BorrowMoneySubmitNewActivity and asks the activity to recompute
 * its figures.
 */
package com.example.jindou.biz.borrow;

import android.view.View;

import com.sylavik.lib.utils.StringUtil;

class AmountSelectListener implements ValueSelectListener {

    final BorrowMoneySubmitNewActivity activity;

    AmountSelectListener(BorrowMoneySubmitNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(View view, String data) {
        // Does nothing when StringUtil.equalsNotEmpty finds the pick equal to the current price.
        // Otherwise it stores the amount, shows it with "元", looks up its borrow config and calls
        // refreshCalculation.
        if (!StringUtil.equalsNotEmpty(activity.price, data)) {
            activity.price = data;
            activity.amountText.setText(activity.price + "元");

            activity.borrowConfig = activity.findBorrowConfig(activity.price);
            // For the amounts "1000" and "1500", a period seek bar at progress 3 is reset through
            // initProgress before the figures are recomputed.
            if ((StringUtil.equalsNotEmpty(data, "1000") || StringUtil
                    .equalsNotEmpty(data, "1500"))
                    && activity.periodSeekBar.getCurPro() == 3) {
                activity.periodSeekBar.initProgress();
            }

            activity.refreshCalculation();
        }
    }
}
