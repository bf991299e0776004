/*
 * Broadcast receiver that dispatches on the integer "action" extra. For 10001 it decodes the byte
 * payload with the platform default charset, stores it as a Message stamped with the current time
 * through MBaseApplication, and marks SessionCache as unread. For 10002 it stores the client id in
 * preferences. Other actions are ignored.
 */
package com.example.jindou.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.jindou.biz.promo.core.SessionCache;
import com.example.jindou.biz.user.adapter.Message;
import com.example.jindou.dialog.DateUtil;
import com.sylavik.lib.log.LogUtil;

import java.util.Date;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			// A missing payload leaves nothing stored and the unread flag untouched.
			if (payload != null) {
				String data = new String(payload);
				LogUtil.log("info", "透传消息----》" + data);
				Message message = new Message();
				message.setDate(DateUtil.formatDateTime(new Date()));
				message.setMsg(data);
				MBaseApplication.getApplicationInstance().saveMessage(message);
				SessionCache.getInstance().setUnread(true);
				
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			try {
				MBaseApplication.getApplicationInstance().saveClientId(cid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.log("clientid", cid);
			break;
		default:
			break;
		}
	}
}
