/*
 * Application subclass that publishes itself as a static singleton in onCreate, sets up the image
 * loader, stores pushed messages in a database, and keeps the login name, password, push client id
 * and a password-display flag in preferences. The static getters return null until onCreate has
 * run, and the preference accessors go through that instance, so none of them may be called
 * earlier. The getters fall back to an empty string or false when a key was never written.
 */
package com.example.jindou.base;

import android.content.Context;
import android.os.Environment;

import com.example.jindou.biz.user.adapter.Message;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.utils.PreferenceUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MBaseApplication extends BaseApplication {

	private static MBaseApplication baseApplication;

	public static MBaseApplication getApplicationInstance() {
		return baseApplication;
	}

	public static MBaseApplication getAppInstance() {
		return getApplicationInstance();
	}

	public static BaseApplication getContext() {
		return getApplicationInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		baseApplication = this;

		initImageLoader(getApplicationContext());
	}

	/**
	 * 初始化图片显示模块
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// The disc cache lives under the external storage path for this package, and
		// UnlimitedDiscCache does not evict by size.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				Environment.getExternalStorageDirectory() + "/Android/data/"
						+ context.getPackageName() + "/cache/");
		// Three threads at reduced priority, a 2 MB weak-reference memory cache, MD5-named cache
		// files and LIFO order so the most recently requested image loads first; downloads time
		// out after 5 s to connect and 30 s to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.build();
		// ImageLoader is a process-wide singleton and must be initialised before any display call.
		ImageLoader.getInstance().init(config);
	}

	public void saveMessage(Message message) {
		// A new DbUtils is created on each call; a DbException is printed and not rethrown, so
		// callers cannot tell whether the message was stored.
		DbUtils db = DbUtils.create(this);
		try {
			db.save(message);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置用户名
	 * 
	 * @param loginName
	 */
	public void setLoginName(String loginName) {
		PreferenceUtil.putString(getApplicationInstance(), "loginName", loginName);
	}

	/**
	 * 设置密码
	 * 
	 * @param loginPwd
	 */
	public void setLoginPwd(String loginPwd) {
		PreferenceUtil.putString(getApplicationInstance(), "loginPwd", loginPwd);
	}

	// 保存推送的clientid
	public void saveClientId(String cid) {
		PreferenceUtil.putString(getApplicationInstance(), "clientid", cid);
	}

	/**
	 * Returns an empty string until saveClientId has stored a value.
	 */
	public String getClientId() {
		return PreferenceUtil.getString(getApplicationInstance(), "clientid", "");
	}

	/**
	 * 保存显示密码的标志
	 * 
	 * @param pswFlag
	 */
	public void savePswFlag(boolean pswFlag) {
		PreferenceUtil.putBoolean(getApplicationInstance(), "pswFlag", pswFlag);
	}

	public boolean getPswFlag() {
		return PreferenceUtil.getBoolean(getApplicationInstance(), "pswFlag", false);
	}

	public String getLoginName() {
		return PreferenceUtil.getString(getApplicationInstance(), "loginName", "");
	}

	public String getLoginPwd() {
		return PreferenceUtil.getString(getApplicationInstance(), "loginPwd", "");
	}
}
