/*
 * Hides the keyboard from the tapped view and opens a picker over the activity's loanPurposes for
 * loanUseText. Each click creates a new PickerResultCallback, which writes the choice back.
 */
package com.example.jindou.biz.borrow;

import android.view.View;

import com.example.jindou.dialog.AddressPicker;

class PickerClickListener implements View.OnClickListener {

    final BorrowMoneySubmitNewActivity activity;

    PickerClickListener(BorrowMoneySubmitNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BorrowMoneySubmitNewActivity.HideKeyboard(v);
        AddressPicker.getInstance().showPickerWithCallback(activity, activity.loanUseText, activity.loanPurposes, new PickerResultCallback(this));
    }

}
