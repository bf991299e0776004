/*
 * Closes DialogHelper's dialog and then runs the optional wrapped listener with the clicked view,
 * so a dialog that the listener opens is not closed afterwards.
 */
package com.example.jindou.dialog;

import android.view.View;

class DismissingClickListener implements View.OnClickListener {

	final DialogHelper dialogHelper;
	private final View.OnClickListener listener;

	DismissingClickListener(DialogHelper dialogHelper,
			View.OnClickListener listener) {
		this.dialogHelper = dialogHelper;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialogHelper.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
