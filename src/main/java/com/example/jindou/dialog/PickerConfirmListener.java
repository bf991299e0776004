/*
 * Confirm handler for showPickerWithCallback. It reports the string at the wheel's current row,
 * together with the anchor view, to the ValueSelectListener, then closes the picker's popupWindow.
 * A null listener skips the report but the popup still closes.
 */
package com.example.jindou.dialog;

import android.view.View;

import com.example.jindou.biz.borrow.ValueSelectListener;

import kankan.wheel.widget.WheelView;

class PickerConfirmListener implements View.OnClickListener {
    final AddressPicker picker;
    private final ValueSelectListener listener;
    private final View view;
    private final String[] items;
    private final WheelView wheel;

    PickerConfirmListener(AddressPicker picker, ValueSelectListener listener, View view, String[] items, WheelView wheel) {
        this.picker = picker;
        this.listener = listener;
        this.view = view;
        this.items = items;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onValueSelected(view, items[wheel.getCurrentItem()]);
        }
        picker.dismiss();
    }
}
