/*
 * Cancel handler of showSinglePicker. It closes singlePopup directly, since
 * AddressPicker.dismiss() only closes popupWindow, and does nothing when that popup is absent or
 * already closed.
 */
package com.example.jindou.dialog;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final AddressPicker picker;

    PopupDismissListener(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.singlePopup != null && picker.singlePopup.isShowing()) {
            picker.singlePopup.dismiss();
        }
    }
}
