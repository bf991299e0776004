/*
 * Sends a period query. The PERIOD and FLAG values go as parameters on a request for the
 * queryPeriodsN path, which is handed to HttpManager.requestITL together with the caller's
 * callback.
 */
package com.example.jindou.http;

import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

public class PeriodHttp {
	
	/**
	 * 查询期数
	 * @params period 账期类型
	 * @params flag 标识
	 */
	public static final void queryPeriods(String period, String flag, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		requestData.putParam("PERIOD", period);
		requestData.putParam("FLAG", flag);
		
		requestData.setUrl("api/period/queryPeriodsN.do");

		HttpManager.requestITL(requestData, cb);
	}
	
}
