/*
 * Confirm handler of showSinglePickerForView. It writes the string at the wheel's current row into
 * the result TextView, then closes the picker's popupWindow. The items array must be the one the
 * wheel's adapter shows.
 */
package com.example.jindou.dialog;

import android.view.View;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

class SinglePickerConfirmListener implements View.OnClickListener {
    final AddressPicker picker;
    private final TextView resultView;
    private final String[] items;
    private final WheelView wheel;

    SinglePickerConfirmListener(AddressPicker picker, TextView resultView, String[] items, WheelView wheel) {
        this.picker = picker;
        this.resultView = resultView;
        this.items = items;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        resultView.setText(items[wheel.getCurrentItem()]);
        picker.dismiss();
    }
}
