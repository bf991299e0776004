/*
 * Writes the picked string into the view the picker passes back; that view must be a TextView or
 * the cast fails.
 */
package com.example.jindou.biz.borrow;

import android.view.View;
import android.widget.TextView;

class PickerResultCallback implements ValueSelectListener {

    final PickerClickListener owner;

    PickerResultCallback(PickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(View view, String data) {
        ((TextView) view).setText(data);
    }

}
