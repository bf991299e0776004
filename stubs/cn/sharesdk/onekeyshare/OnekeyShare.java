// Stand-in for ShareSDK (a sharing/sign-in service, not served by any registry): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Shares nothing: show() only records the platform and the text that would have been shared, in
 * lastSharedPlatform and lastSharedText. The other settings are accepted and dropped.
 */
public class OnekeyShare {
	public static String lastSharedPlatform;
	public static String lastSharedText;

	private String platform;
	private String text;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void show(Context context) {
		lastSharedPlatform = platform;
		lastSharedText = text;
	}

	public void setNotification(int icon, String title) {
	}

	public void setSilent(boolean silent) {
	}

	public void setShareFromQQAuthSupport(boolean support) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setUrl(String url) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}
}
