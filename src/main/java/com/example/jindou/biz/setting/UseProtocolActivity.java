/*
 * User agreement screen that loads a bundled HTML asset into a WebView once view injection is
 * done. initWebView enables JavaScript, plugins and zoom, and it installs a
 * UseProtocolWebViewClient, so page loading events go through that client.
 */
package com.example.jindou.biz.setting;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 用户协议界面
 *
 */
public class UseProtocolActivity extends CommBizBaseActivity {

	@ViewInject(R.id.user_protocol_webview)
	private WebView webView;
	/**
	 * 系统提供的WebSetting
	 */
	private WebSettings webSettings;

	private void initWebView() {
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new UseProtocolWebViewClient(this));
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLightTouchEnabled(true);
		webSettings.setSupportZoom(true);
		webView.setHapticFeedbackEnabled(false);
		// Exceptions from loadUrl are only printed, so onCreate still completes.
		try {
			webView.loadUrl("file:///android_asset/regist_protocal.htm");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout( R.layout.layout_user_protocol);
		ViewUtils.inject(this);
		setTitleText( R.string.notice_title_user_protocol);
		// Must follow ViewUtils.inject, which assigns webView.
		initWebView();
	}

}
