/*
 * Callback for the mobile-number lookup in password recovery. When the response status is "1014",
 * it starts the SMS button countdown and requests a verification code for the stored phone. Any
 * other status dismisses the loading dialog and toasts the server's message.
 */
package com.example.jindou.biz.setting;

import com.example.jindou.http.VerifyCodeHttp;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.lidroid.xutils.exception.HttpException;

class QueryMobileCallBack implements HttpCallBack {
	
	final GetPassSmsListener smsListener;

	QueryMobileCallBack(GetPassSmsListener smsListener) {
		this.smsListener = smsListener;
	}

	@Override
	public boolean httpCallBackPreFilter(String content, String requestUrl) {
		return false;
	}

	@Override
	public boolean doSucess(ITLResponse response, String requestUrl) {
		if(response.getStatus().equals("1014")) {
			smsListener.activity.smsButton.start();
			VerifyCodeHttp.getVerifyCode(smsListener.activity.phone, smsListener.activity);
		}else {
			LoadingHelper.getInstance().dismissLoading();
			ToastHelper.getInstance().showToast(smsListener.activity, response.getMessage());
		}
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String requestUrl) {
		// A failed lookup takes no action here; every method in this callback returns false.
		return false;
	}

}
