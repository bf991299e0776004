/*
 * Click handler that only closes whatever dialog DialogHelper currently holds, running no other
 * callback.
 */
package com.example.jindou.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final DialogHelper dialogHelper;

	DismissClickListener(DialogHelper dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	@Override
	public void onClick(View v) {
		dialogHelper.dismiss();
	}
}
