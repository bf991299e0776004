/*
 * Hosts a WebView that loads a fixed HTTPS page with JavaScript, DOM storage and zooming enabled.
 * Page loading goes through InnerWebViewClient, and the progress view is hidden once setup is
 * done.
 */
package com.example.jindou.biz.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WebViewActivity extends CommBizBaseActivity {

	@ViewInject(R.id.webview_progress_bar)
	private View progressView;

	@ViewInject(R.id.webview)
	private WebView webView;

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		webView.setWebViewClient(new InnerWebViewClient(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_web_view);
		ViewUtils.inject(this);
		setTitleText("学信网");
		// Must run after ViewUtils.inject because it reads the injected webView. The settings are
		// applied before loadUrl, so the first page load already uses them.
		initWebView();
		progressView.setVisibility(View.GONE);
		webView.loadUrl("https://www.chsi.com.cn");
	}
}
