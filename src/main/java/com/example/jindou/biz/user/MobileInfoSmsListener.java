/*
 * Gate for the SMS button: the mobile auth request is sent only after the activity's service
 * password check passes.
 */
package com.example.jindou.biz.user;

import com.sylavik.lib.widget.SMSButton.SMSOnClickListener;

class MobileInfoSmsListener implements SMSOnClickListener {

	final MobileInfoActivity activity;

	MobileInfoSmsListener(MobileInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void validate() {
		if (activity.checkServicePassword()) {
			activity.requestMobileAuth();
		}
	}
}
