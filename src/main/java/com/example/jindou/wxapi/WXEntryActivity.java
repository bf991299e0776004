/*
 * Handles requests that reach the app through WechatHandlerActivity. A request to get a message
 * relaunches this app through its own launch intent. A request to show a message pops up the
 * extInfo text.
 */
package com.example.jindou.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	
	/**
	 * 直接进入app程序
	 * */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg)
	{
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());

		startActivity(iLaunchMyself);
	}
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg)
	{
		// Messages whose payload is not a WXAppExtendObject are ignored without any feedback.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
	
}
