/*
 * Runs the same repayment flow as AliPayActivity, but against the goPay.do path. onCreate appends
 * the user, order and payment fields from PayDataHolder to the URL and loads it in the web view.
 * JDPayWebViewClient ends the activity with RESULT_OK when a URL begins with paySuccessUrl.
 */
package com.example.jindou.biz.user.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.login.session.UserSession;
import com.sylavik.lib.config.AppConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class JDPayActivity extends CommBizBaseActivity {

	@ViewInject(R.id.webview_repay)
	WebView webView = null;

	private StringBuffer urlBuilder = new StringBuffer();

	/**
	 * Left package-visible so JDPayWebViewClient can test each starting URL against it by prefix.
	 */
	String paySuccessUrl = AppConfig.baseUrl
			+ "api/bill/paySuccess.do";

	private void appendParams() {
		Map<String, String> payInfo = PayDataHolder.getInstance()
				.getPaymentInfo();
		Map<String, String> orderInfo = PayDataHolder.getInstance()
				.getOrderInfo();
		boolean couponUsed = getIntent().getBooleanExtra(
				"coupons", false);

		urlBuilder.append("?USER_ID=")
				.append(UserSession.getInstance().getUserId())
				.append("&ORDERS_NO=").append(orderInfo.get("ORDERS_NO"))
				.append("&DUEBILL_NO=").append(orderInfo.get("DUEBILL_NO"))
				.append("&TRADE_AMOUNT=");

		// Picks the amount from the coupons intent extra, which is false when absent. True sends
		// YG_NOLIXI with USE_COUPON=1; false sends MONTH_PAYMENT with USE_COUPON=0.
		if (couponUsed) {
			urlBuilder.append(payInfo.get("YG_NOLIXI")).append("&USE_COUPON=1");
		} else {
			urlBuilder.append(payInfo.get("MONTH_PAYMENT")).append(
					"&USE_COUPON=0");
		}

		urlBuilder.append("&REPAY_TERM=").append(payInfo.get("REPAY_TERM"));
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);

		webView.setWebViewClient(new JDPayWebViewClient(this));
	}

	/**
	 * A back press finishes without a result, so only this path hands RESULT_OK to the starting
	 * activity.
	 */
	public void finishWithResult() {
		Log.d("fsm", "testest");
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setContentLayout(R.layout.activity_repayment);
		this.setTitleText(R.string.btn_ali_repayment);
		// webView is null until this injection runs, so it has to come before initWebView.
		ViewUtils.inject(this);
		initWebView();

		urlBuilder.append(AppConfig.baseUrl).append("api/bill/goPay.do");

		// A null order or payment map makes appendParams throw; the error is printed, and whatever
		// URL was built so far is still loaded.
		try {
			appendParams();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		webView.loadUrl(urlBuilder.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through the web history first, and finishes the activity once no history
			// is left.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
