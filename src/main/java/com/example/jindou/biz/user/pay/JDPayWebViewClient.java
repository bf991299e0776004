/*
 * Watches page loads in JDPayActivity's web view and ends that activity when the payment success
 * page starts to load.
 */
package com.example.jindou.biz.user.pay;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JDPayWebViewClient extends WebViewClient{
	
	final JDPayActivity activity;
	
	JDPayWebViewClient(JDPayActivity activity){
		super();
		this.activity = activity;
	}
	
    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // the hotline dial link is ignored
        if (url != null && url.equals("tel:4000000000")) {
            // Leaving before the super call skips both the success check and the JavaScript reset
            // for this one link.
            return;
        }
        if (url != null && url.startsWith(activity.paySuccessUrl)) {
        	// Loading stops before finishing, so the success page never shows. Because the test is
        	// by prefix, the success path followed by a query string also matches.
        	activity.webView.stopLoading();
        	activity.finishWithResult();
        } else {
            // JavaScript is re-enabled at the start of every page that is not the success page.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	return super.shouldOverrideUrlLoading(view, url);
    }
	
}
