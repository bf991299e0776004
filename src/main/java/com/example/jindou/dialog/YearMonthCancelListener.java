/*
 * Cancel handler of showYearMonthPicker; closes the popup through AddressPicker.dismiss().
 */
package com.example.jindou.dialog;

import android.view.View;

class YearMonthCancelListener implements View.OnClickListener {
    final AddressPicker picker;

    YearMonthCancelListener(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
    }
}
