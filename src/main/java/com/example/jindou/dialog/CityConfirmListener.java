package com.example.jindou.dialog;

import android.view.View;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

/**
 * Re-reads the DateUtil arrays at click time, so they must match the arrays given to the adapters.
 * The result joins both values with a hyphen.
 */
class CityConfirmListener implements View.OnClickListener {
    final AddressPicker picker;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final TextView resultView;

    CityConfirmListener(AddressPicker picker, WheelView provinceWheelView, WheelView cityWheelView, TextView resultView) {
        this.picker = picker;
        this.provinceWheel = provinceWheelView;
        this.cityWheel = cityWheelView;
        this.resultView = resultView;
    }

    @Override
    public void onClick(View v) {
        String province = DateUtil.getSequenceNumbers()[provinceWheel.getCurrentItem()];
        String city = DateUtil.getMonthNumbers()[cityWheel.getCurrentItem()];
        resultView.setText(province + "-" + city);
        picker.dismiss();
    }
}
