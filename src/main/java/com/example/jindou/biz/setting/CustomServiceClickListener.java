/*
 * Click handler for the customer-service screen. A click on the OK button starts a direct call
 * intent to the activity's servicePhone number, and clicks on any other view do nothing.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.jindou.R;

class CustomServiceClickListener implements View.OnClickListener {

	final CustomServiceActivity activity;
	
	CustomServiceClickListener(CustomServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+activity.servicePhone));
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
