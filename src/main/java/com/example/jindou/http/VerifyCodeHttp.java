/*
 * Requests a mobile verification code by sending the phone number as MOBILE to the
 * getMobileVeriCode path through HttpManager.requestITL.
 */
package com.example.jindou.http;

import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

public class VerifyCodeHttp {
	
	/**
	 * 获取验证码
	 */
	public static void getVerifyCode(String phone, HttpCallBack cb) {
		final ITLRequestData requestData = new ITLRequestData();
		
		requestData.putParam("MOBILE", phone);
		
		requestData.setUrl("api/verify/getMobileVeriCode.do");
		
		HttpManager.requestITL(requestData, cb);
		
	}
}
