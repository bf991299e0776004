package com.example.jindou.dialog;

import android.view.View;

/**
 * Closes popupWindow without changing the anchor's text.
 */
class CityCancelListener implements View.OnClickListener {
    final AddressPicker picker;

    CityCancelListener(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
    }
}
