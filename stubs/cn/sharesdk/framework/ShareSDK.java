// Stand-in for ShareSDK (a sharing/sign-in service, not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * The stand-in has no service to connect to, so there is nothing to set up.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
