/*
 * Download callback that drives the update progress notification and hands the finished file to
 * the system installer. onStart sets the service's downloading flag, and onFailure clears it.
 * onLoading reads that flag to either redraw the progress bar and percent text in notification 20
 * or cancel that notification. onSuccess and onFailure both end with service.shutdown, so the
 * service is stopped whatever the outcome.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.example.jindou.R;
import com.sylavik.lib.utils.PreferenceUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class DownloadCallBack extends RequestCallBack<File> {

	final DownLoadService service;

	DownloadCallBack(DownLoadService service) {
		this.service = service;
	}

	@Override  
	public void onFailure(HttpException error, String msg) {
		service.downloading = false;
		Toast.makeText(service.getApplicationContext(), "金豆分期下载失败，请查看网络状态", Toast.LENGTH_SHORT).show();
		service.shutdown();				
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		// The multiplication happens in long before the cast, e.g. 3000 of 12000 bytes gives
		// 300000 / 12000 = 25.
		int percent = (int) (current*100/total);
		if (service.downloading) {
			// Zero percent is skipped, so the notification is first drawn once some progress
			// exists.
			if (percent > 0) {
				service.notification.contentView.setProgressBar(R.id.update_pb, 100, percent, false);
				service.notification.contentView.setTextViewText(R.id.tv_percent, percent+"%");
				service.notificationManager.notify(20, service.notification);
			}
		}else {
			service.notificationManager.cancel(20);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		service.downloading = true;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		service.notificationManager.cancel(20);
		if (responseInfo.result != null) {
			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			//在跳出安装页面之前先清除缓存
			PreferenceUtil.clearPreferences(service.getApplicationContext(), "itljindou");
			ImageLoader.getInstance().clearDiskCache();
			myIntent.setDataAndType(Uri.fromFile(responseInfo.result),
					"application/vnd.android.package-archive");
			service.startActivity(myIntent);
		}
		service.shutdown();                                     

	}

}
