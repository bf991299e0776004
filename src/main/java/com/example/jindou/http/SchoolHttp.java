/*
 * Sends a school query. The id, province and city values are passed as parameters to the
 * queryShooles path through HttpManager.requestITL.
 */
package com.example.jindou.http;

import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

public class SchoolHttp {
	
	/**
	 * 查询学校
	 * @params id 院校id
	 * @params province 所在省份
	 * @params city 所在地市
	 */
	public static final void querySchools(String id, String province, String city, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		requestData.putParam("ID", id);
		// The key is spelled PROVICE; changing it changes the parameter name the server receives.
		requestData.putParam("PROVICE", province);
		requestData.putParam("CITY", city);
		
		requestData.setUrl("api/shoole/queryShooles.do");

		HttpManager.requestITL(requestData, cb);
	}
	
}
