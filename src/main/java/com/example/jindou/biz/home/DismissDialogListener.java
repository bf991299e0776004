/*
 * Click handler that closes whatever dialog the shared DialogHelper instance currently holds, no
 * matter which view was tapped.
 */
package com.example.jindou.biz.home;

import android.view.View;

import com.example.jindou.dialog.DialogHelper;

class DismissDialogListener implements View.OnClickListener {
	final HomeMainView owner;
	DismissDialogListener(HomeMainView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		DialogHelper.getInstance().dismiss();
	}
}
