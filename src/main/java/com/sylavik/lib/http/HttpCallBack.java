/*
 * Callback contract for HttpManager.requestITL: returning true from httpCallBackPreFilter skips
 * doSucess, and failures arrive through doFailure.
 */
package com.sylavik.lib.http;

import com.sylavik.lib.http.entity.ITLResponse;
import com.lidroid.xutils.exception.HttpException;

public interface HttpCallBack {
	
	public boolean doSucess(ITLResponse response, String url);

	public boolean doFailure(HttpException error, String msg, String tag);

	public boolean httpCallBackPreFilter(String result, String tag);

}
