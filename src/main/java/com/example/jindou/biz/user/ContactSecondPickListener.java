/*
 * Opens a phone picker for the second contact slot with request code 2, after hiding the keyboard
 * for motherCard. If no app handles that intent, it falls back to the general contact picker under
 * the same code.
 */
package com.example.jindou.biz.user;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.example.jindou.dialog.ContactUtil;

class ContactSecondPickListener implements View.OnClickListener {

	final ContactPersonActivity activity;

	ContactSecondPickListener(ContactPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ContactPersonActivity.HideKeyboard(activity.motherCard);
		try {
			activity.startActivityForResult(ContactUtil.createPickPhoneIntent(), 2);
		} catch (ActivityNotFoundException e) {
			activity.startActivityForResult(ContactUtil.createPickContactIntent(), 2);
		}
	}
}
