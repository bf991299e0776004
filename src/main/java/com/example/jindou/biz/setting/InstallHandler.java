/*
 * Handler that, on any message, launches the system installer for jindou.apk in the JinDou folder
 * on external storage. It does so only when the service's downloadStart equals downloadEnd and is
 * positive, e.g. 5000 and 5000 installs, while 0 and 0 does not. Before launching, it clears the
 * itljindou preferences and the image loader's disk cache. Any exception is logged, and the
 * finally block stops the service in every case.
 */
package com.example.jindou.biz.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.sylavik.lib.log.LogUtil;
import com.sylavik.lib.utils.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class InstallHandler extends Handler {

	final DownLoadService service;

	InstallHandler(DownLoadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if(service.downloadStart == service.downloadEnd && service.downloadStart>0) {
				String dirPath = Environment.getExternalStorageDirectory() + "/JinDou";
				String filePath = dirPath + File.separator +"jindou.apk";
				File file = new File(filePath);
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				//在跳出安装页面之前先清除缓存
				PreferenceUtil.clearPreferences(service.getApplicationContext(), "itljindou");
				ImageLoader.getInstance().clearDiskCache();
				myIntent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				service.startActivity(myIntent);	
				service.downloading = false;
			}
		} catch (Exception e) {
			LogUtil.logError(e);
		}finally {
			service.shutdown();
		}
	} 

}
