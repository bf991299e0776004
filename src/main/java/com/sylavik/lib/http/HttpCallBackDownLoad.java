package com.sylavik.lib.http;

import com.lidroid.xutils.exception.HttpException;

public interface HttpCallBackDownLoad {
	/**
	 * HttpManager.downloadFile calls this when the download succeeds, not when it starts.
	 */
	public void onStar();

	/**
	 * HttpManager.downloadFile never calls this method.
	 */
	public boolean onSucess(Object object, String fileName);

	public boolean onFailure(HttpException error, String msg);

	public void onLoading(long total, long current, boolean isUploading);
}
