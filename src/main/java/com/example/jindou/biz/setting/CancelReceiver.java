/*
 * Broadcast receiver that stops the download service when an intent arrives whose action equals
 * the cancel action string; intents with any other action are ignored.
 */
package com.example.jindou.biz.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CancelReceiver extends BroadcastReceiver {

	final DownLoadService service;

	CancelReceiver(DownLoadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.jindou.downloadcancle.receiver".equals(intent.getAction())) {
			service.shutdown();
		}
	}

}
