/*
 * Cancel handler of showSinglePickerForView; closes the popup opened there through
 * AddressPicker.dismiss().
 */
package com.example.jindou.dialog;

import android.view.View;

class SinglePickerCancelListener implements View.OnClickListener {
    final AddressPicker picker;

    SinglePickerCancelListener(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
    }
}
