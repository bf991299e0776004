/*
 * Stores a picked period on BorrowMoneySubmitNewActivity and calls refreshCalculation so the
 * activity's figures follow the new period.
 */
package com.example.jindou.biz.borrow;

import android.view.View;

class PeriodSelectListener implements ValueSelectListener {

    final BorrowMoneySubmitNewActivity activity;

    PeriodSelectListener(BorrowMoneySubmitNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(View view, String data) {
        activity.periodText.setText(activity.period + "期");
        activity.period = data;

        activity.refreshCalculation();

    }

}
