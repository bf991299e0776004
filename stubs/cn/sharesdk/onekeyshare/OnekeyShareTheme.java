// Stand-in for ShareSDK (a sharing/sign-in service, not served by any registry): only the members this app calls.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
