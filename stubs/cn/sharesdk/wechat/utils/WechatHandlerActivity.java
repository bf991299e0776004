// Stand-in for ShareSDK (a sharing/sign-in service, not served by any registry): only the members this app calls.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * The screen WeChat opens for a message. Without WeChat no message arrives, so the two handlers
 * are only there to be overridden.
 */
public class WechatHandlerActivity extends Activity {

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
