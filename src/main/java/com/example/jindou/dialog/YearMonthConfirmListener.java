/*
 * On confirm, turns the two wheels' current positions into "year-month" text, writes it to
 * resultView and dismisses the picker.
 */
package com.example.jindou.dialog;

import android.view.View;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

class YearMonthConfirmListener implements View.OnClickListener {
    final AddressPicker picker;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final TextView resultView;

    YearMonthConfirmListener(AddressPicker picker, WheelView yearWheel, WheelView monthWheel, TextView resultView) {
        this.picker = picker;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.resultView = resultView;
    }

    @Override
    public void onClick(View v) {
        // Wheel positions index straight into fresh DateUtil arrays, so the wheels must list the
        // same ten years and twelve months in that order. A position outside them throws
        // ArrayIndexOutOfBoundsException.
        String year = DateUtil.getYearNumbers()[yearWheel.getCurrentItem()];
        String month = DateUtil.getMonthNumbers()[monthWheel.getCurrentItem()];
        resultView.setText(year + "-" + month);
        picker.dismiss();
    }
}
