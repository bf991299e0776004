// Stand-in for ShareSDK (a sharing/sign-in service, not served by any registry): only the members this app calls.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
