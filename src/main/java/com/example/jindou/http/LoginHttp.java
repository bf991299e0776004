/*
 * Sends a login request. The login code and password become the LOGIN_CODE and PASSWORD params for
 * the stuUserLogin path, and the request goes to HttpManager.requestITL with the caller's
 * callback.
 */
package com.example.jindou.http;

import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

public class LoginHttp {
	
	public static final void login(String loginCode, String password, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		requestData.putParam("LOGIN_CODE", loginCode);
		requestData.putParam("PASSWORD", password);
		
		requestData.setUrl("api/login/stuUserLogin.do");

		HttpManager.requestITL(requestData, cb);
	}
}
