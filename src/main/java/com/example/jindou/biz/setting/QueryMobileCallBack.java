package com.example.jindou.biz.setting;

import com.example.jindou.http.VerifyCodeHttp;
import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.entity.ITLResponse;
import com.sylavik.lib.ui.LoadingHelper;
import com.sylavik.lib.ui.ToastHelper;
import com.lidroid.xutils.exception.HttpException;

class QueryMobileCallBack implements HttpCallBack {
	
	final GetPassSmsListener handler;

	QueryMobileCallBack(GetPassSmsListener handler) {
		this.handler = handler;
	}

	@Override
	public boolean httpCallBackPreFilter(String httpType, String status) {
		return false;
	}

	@Override
	public boolean doSucess(ITLResponse response, String httpType) {
		if(response.getStatus().equals("1014")) {
			handler.activity.smsButton.start();
			VerifyCodeHttp.getVerifyCode(handler.activity.phone, handler.activity);
		}else {
			LoadingHelper.getInstance().dismissLoading();
			ToastHelper.getInstance().showToast(handler.activity, response.getMessage());
		}
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String type) {
		return false;
	}

}
