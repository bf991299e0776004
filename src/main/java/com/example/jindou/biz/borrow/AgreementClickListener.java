/*
 * Confirms the agreement dialog on the cooperative-business form. It closes the dialog, shows the
 * loading indicator, stores the checkbox state under "neveralert" and then submits the order.
 */
package com.example.jindou.biz.borrow;

import android.view.View;
import android.widget.CheckBox;

import com.example.jindou.dialog.DialogHelper;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.utils.PreferenceUtil;

class AgreementClickListener implements View.OnClickListener {

	final CooperativeBusinessActivity activity;
	private final CheckBox checkBox;

	AgreementClickListener(CooperativeBusinessActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.getInstance().dismiss();
		LoadingHelper.getInstance().show(this.activity);
		// submitOnClick reads this flag with a default of false, so a ticked box makes later
		// submits skip the dialog.
		PreferenceUtil.putBoolean(this.activity, "neveralert", this.checkBox.isChecked());
		this.activity.submitOrder();
	}

}
