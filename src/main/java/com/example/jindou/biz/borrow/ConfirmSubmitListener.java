/*
 * Confirms the submit dialog for BorrowMoneySubmitNewActivity: it closes the dialog, shows the
 * loading indicator, saves the checkbox state and calls submitOrder.
 */
package com.example.jindou.biz.borrow;

import android.view.View;
import android.widget.CheckBox;

import com.example.jindou.dialog.DialogHelper;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.utils.PreferenceUtil;

class ConfirmSubmitListener implements View.OnClickListener {

    final BorrowMoneySubmitNewActivity activity;
    private final CheckBox checkBox;

    ConfirmSubmitListener(BorrowMoneySubmitNewActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().dismiss();
        LoadingHelper.getInstance().show(activity);
        // The state is saved before submitOrder runs, under the same "neveralert" key name that
        // CooperativeBusinessActivity reads.
        PreferenceUtil.putBoolean(activity, "neveralert", checkBox.isChecked());
        activity.submitOrder();
    }

}
