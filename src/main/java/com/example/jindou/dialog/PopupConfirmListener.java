/*
 * Confirm handler of showSinglePicker: runs the caller's listener, then closes singlePopup. With a
 * null listener the click does nothing and the popup stays open.
 */
package com.example.jindou.dialog;

import android.view.View;

class PopupConfirmListener implements View.OnClickListener {
    final AddressPicker picker;
    private final View.OnClickListener listener;

    PopupConfirmListener(AddressPicker picker, View.OnClickListener listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
            picker.singlePopup.dismiss();
        }
    }
}
