// Stand-in for ShareSDK (a sharing/sign-in service, not served by any registry): only the members this app calls.
package cn.sharesdk.wechat.utils;

/**
 * The app-extend payload of a WeChat message.
 */
public class WXAppExtendObject {
	public String extInfo;
}
