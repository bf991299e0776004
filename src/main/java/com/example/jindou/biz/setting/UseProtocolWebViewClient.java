/*
 * Keeps every link on the protocol page inside its WebView by loading it there and returning true,
 * so the system does not handle it.
 */
package com.example.jindou.biz.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UseProtocolWebViewClient extends WebViewClient {
	final UseProtocolActivity activity;

	UseProtocolWebViewClient(UseProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
