/*
 * Asks for the newest Android version by sending CURRENTVERSION to the getLatestVersion path
 * through HttpManager.requestITL.
 */
package com.example.jindou.http;

import com.sylavik.lib.http.HttpCallBack;
import com.sylavik.lib.http.HttpManager;
import com.sylavik.lib.http.entity.ITLRequestData;

public class VersionHttp {
	
	/**
	 * This static field is never set in this class, so it reads null until some caller assigns it.
	 */
	public static String downloadUrl;
	
	/**
	 * 检查最新版本
	 * @params currentVersion 当前版本号
	 */
	public static final void checkLatestVersion(String currentVersion, HttpCallBack cb) {
		
		final ITLRequestData requestData = new ITLRequestData();
		requestData.putParam("CURRENTVERSION", currentVersion);

		requestData.setUrl("api/softUpdate/android/getLatestVersion.do");

		HttpManager.requestITL(requestData, cb);
	}
	
}
