/*
 * Fetches one user's record by sending USER_ID to the getStuUser path through
 * HttpManager.requestITL, with the caller's callback.
 */
package com.example.jindou.http;

import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

public class StuUserHttp {
	
	/**
	 * 获取用户信息
	 * @params userId 用户id
	 */
	public static final void getStuUser(String userId, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		requestData.putParam("USER_ID", userId);
		
		requestData.setUrl("api/stuUser/getStuUser.do");

		HttpManager.requestITL(requestData, cb);
	}
}
