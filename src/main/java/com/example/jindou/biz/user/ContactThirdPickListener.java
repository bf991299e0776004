/*
 * Opens a phone picker for the third contact slot with request code 3, after hiding the keyboard
 * for classmateCard. If no app handles that intent, it falls back to the general contact picker
 * under the same code.
 */
package com.example.jindou.biz.user;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.example.jindou.dialog.ContactUtil;

class ContactThirdPickListener implements View.OnClickListener {

	final ContactPersonActivity activity;

	ContactThirdPickListener(ContactPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ContactPersonActivity.HideKeyboard(activity.classmateCard);
		try {
			activity.startActivityForResult(ContactUtil.createPickPhoneIntent(), 3);
		} catch (ActivityNotFoundException e) {
			activity.startActivityForResult(ContactUtil.createPickContactIntent(), 3);
		}
	}
}
