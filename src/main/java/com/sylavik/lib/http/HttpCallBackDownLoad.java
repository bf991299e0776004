package com.sylavik.lib.http;

import com.lidroid.xutils.exception.HttpException;

public interface HttpCallBackDownLoad {
	/**
	 * HttpManager.downloadFile never calls this method.
	 */
	public void onStar();

	/**
	 * HttpManager.downloadFile calls this when the file is ready, with the File and the file name
	 * it was asked for.
	 */
	public boolean onSucess(Object object, String fileName);

	public boolean onFailure(HttpException error, String msg);

	public void onLoading(long total, long current, boolean isUploading);
}
