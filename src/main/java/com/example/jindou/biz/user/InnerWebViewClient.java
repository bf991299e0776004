/*
 * Keeps link navigation inside the WebView: shouldOverrideUrlLoading loads each URL in the same
 * view and returns true, so the system opens nothing else. onPageFinished adds nothing to the
 * default.
 */
package com.example.jindou.biz.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InnerWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    InnerWebViewClient(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
