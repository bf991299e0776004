/*
 * Background service that downloads the app's APK to a fixed file on external storage while
 * showing a custom notification. onCreate builds the notification, creates the HttpUtils client
 * and registers CancelReceiver for the broadcast sent when the notification is dismissed. Each
 * onStartCommand calls startDownload only while the downloading flag is false; startDownload posts
 * the notification under id 20 and then calls downloadApk, which hands the transfer to
 * DownloadCallBack. onDestroy cancels any running transfer and the id-20 notification, and
 * shutdown is the path that also unregisters the receiver.
 */
package com.example.jindou.biz.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.example.jindou.R;
import com.example.jindou.http.VersionHttp;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**APK下载服务*/
public class DownLoadService extends Service {
	long downloadStart;
	long downloadEnd;
	Notification notification=null;
	NotificationManager notificationManager=null;
	/**
	 * Returned from onBind, so bound clients get a DownLoadBinder built around this service.
	 */
	private Binder binder = new DownLoadBinder(this);
	boolean downloading=false;
	private static String downloadUrl = VersionHttp.downloadUrl;
	private NotificationCompat.Builder notificationBuilder=null;
	Handler handler=new InstallHandler(this);
	private HttpUtils httpUtils;
	private HttpHandler downloadHandler;
	private CancelReceiver cancelReceiver;
	
	/**
	 * 停止服务并注销接收器
	 */
	final void shutdown() {
		stopSelf();
		unregisterReceiver(cancelReceiver);
	}
	
	/** 下载APK */
	private void downloadApk(String url){  
        // The path never changes, so each download overwrites the same jindou.apk under JinDou.
        String dirPath = Environment.getExternalStorageDirectory()+"/JinDou"; 
        String filePath = dirPath + File.separator + "jindou.apk";
        
        File dir = new File(dirPath);
        // mkdirs reports failure by returning false rather than throwing, so the second exists()
        // check is what catches a missing card; in that case a toast is shown and no download
        // starts.
        if(!dir.exists()){
        	try {
				dir.mkdirs();
				if(!dir.exists()){
					Toast.makeText(getApplicationContext(), "未检测到sd卡，如需更新请进入官网下载最新版本", Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e) {
			}
        }
        DownloadCallBack downloadCallBack=new DownloadCallBack(this);
        // The handler is kept so onDestroy can cancel a transfer that is still running.
        downloadHandler=httpUtils.download(url,filePath,downloadCallBack);
    } 
	public void startDownload(String url){
		// Uses the same id 20 that onDestroy cancels.
		notificationManager.notify(20, notification);
		downloadApk(url);
	}
	 
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationBuilder=new NotificationCompat.Builder(getApplication());
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setNumber(20);
		notificationBuilder.setTicker("示例应用有更新版本了");
		notificationBuilder.setSmallIcon(R.drawable.icon);
		notificationBuilder.setContentTitle("示例应用");
		notificationBuilder.setContentText("新版本");
		
		RemoteViews views=new RemoteViews(getApplication().getPackageName(),  R.layout.download_notification);  
		notificationBuilder.setContent(views);
		Intent notificationIntent = new Intent();
		PendingIntent pd = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);  
		notificationBuilder.setContentIntent(pd);
		// getNotification builds from the builder's current state, so the RemoteViews, content
		// intent and delete intent are also assigned directly on the built object.
		notification=notificationBuilder.getNotification();
		notification.contentIntent=pd;
		
		// Dismissing the notification broadcasts this action, which reaches CancelReceiver because
		// it is registered below with the same action string.
		PendingIntent deleteIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("com.jindou.downloadcancle.receiver"), PendingIntent.FLAG_CANCEL_CURRENT);
		notificationBuilder.setDeleteIntent(deleteIntent);
		notification.contentView=views;
		notification.deleteIntent=deleteIntent;
		notificationManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		httpUtils=new HttpUtils();
		// Creates the folder early; downloadApk checks for it again before writing.
		String dirPath = Environment.getExternalStorageDirectory()+"/JinDou"; 
        File dir = new File(dirPath);
        if(!dir.exists()){
        	try {
				dir.mkdirs();
			} catch (Exception e) {
			}
        }
        
        IntentFilter cancelFilter=new IntentFilter("com.jindou.downloadcancle.receiver");
        cancelReceiver=new CancelReceiver(this);
        registerReceiver(cancelReceiver, cancelFilter);
	}
	
	@Override
	public void onDestroy() {
		// Null if no download started, for example when downloadApk returned early at its folder
		// check.
		if(downloadHandler!=null){
			downloadHandler.cancel();
		}
		downloading=false;
		notificationManager.cancel(20);
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// onStartCommand runs on every startService call, and this flag decides whether a new
		// download is started.
		if(!downloading){
			startDownload(downloadUrl);
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
