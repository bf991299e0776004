/*
 * Confirms a call from the personal center dialog. Only the ok button's id starts an ACTION_CALL
 * intent for the fixed service number; any other view id is ignored.
 */
package com.example.jindou.biz.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.jindou.R;

class PersonalCenterCallListener implements View.OnClickListener {

	final PersonalCenterView view;

	PersonalCenterCallListener(PersonalCenterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-0000-000"));
			view.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
