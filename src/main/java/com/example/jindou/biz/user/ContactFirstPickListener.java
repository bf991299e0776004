/*
 * Opens a phone picker for the first contact slot with request code 1, after hiding the keyboard
 * for fatherCard. If no app handles that intent, it falls back to the general contact picker under
 * the same code.
 */
package com.example.jindou.biz.user;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.example.jindou.dialog.ContactUtil;

class ContactFirstPickListener implements View.OnClickListener {

	final ContactPersonActivity activity;

	ContactFirstPickListener(ContactPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ContactPersonActivity.HideKeyboard(activity.fatherCard);
		try {
			activity.startActivityForResult(ContactUtil.createPickPhoneIntent(), 1);
		} catch (ActivityNotFoundException e) {
			activity.startActivityForResult(ContactUtil.createPickContactIntent(), 1);
		}
	}

}
