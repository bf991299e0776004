// Stand-in for ShareSDK (a sharing/sign-in service, not served by any registry): only the members this app calls.
package cn.sharesdk.wechat.utils;

/**
 * A message from WeChat; mediaObject is its payload, for example a WXAppExtendObject.
 */
public class WXMediaMessage {
	public Object mediaObject;
}
