/*
 * Holds process-wide app state. On start it records the screen size in portrait terms into shared
 * layout and config holders, then runs init. init exposes the application context statically. It
 * also keeps the signed-in user's session (name, department, avatar URL, token, login flag, sign
 * list) in plain fields with getters and setters.
 */
package com.sylavik.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.sylavik.lib.config.AppConfig;
import com.sylavik.lib.config.ScreenConfig;
import com.sylavik.lib.layout.LayoutValue;
import com.sylavik.lib.log.LogUtil;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class BaseApplication extends Application {
	private static final String TAG = "BaseApplication";
	
	public static String APP_NAME; // 应
													// 用程序名称
	public static Properties BUILD_PROPS; // 编译时的配置信息
	public static File EXT_STORAGE; // sdcard中的根路径
	public static File APP_STORAGE; // 应用程序中的根路径
	public static String APP_PACKAGE; 		// 应用程序包名
	public static int APP_VERSION_CODE;		// 当前应用程序的版本号
	public static String APP_VERSION_NAME;
	public static boolean isExit = false;
	private static BaseApplication mBaseApplication;
	public static Context context;
	public static Locale defLocale, appLocale;
	/**
	 * The handler built here resets isExit whenever a message is posted to it.
	 */
	public Handler mHandlerExit = new ExitHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		mBaseApplication = this;
		
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Normalises to portrait by making the shorter side the width. For example, a landscape
		// reading of 1920x1080 gives width 1080 and height 1920.
		if (displayMetrics.widthPixels <= displayMetrics.heightPixels) {
			LayoutValue.SCREEN_WIDTH = displayMetrics.widthPixels;
			LayoutValue.SCREEN_HEIGHT = displayMetrics.heightPixels;
		} else {
			LayoutValue.SCREEN_WIDTH = displayMetrics.heightPixels;
			LayoutValue.SCREEN_HEIGHT = displayMetrics.widthPixels;
		}
		// Copies the normalised size into the other config holders so readers of any of them see
		// the same values. This must come after the normalisation above.
		ScreenConfig.screenWidth = AppConfig.screenWidth = LayoutValue.SCREEN_WIDTH;
		ScreenConfig.screenHeight = LayoutValue.SCREEN_HEIGHT;
		LogUtil.log("info", "dm" + displayMetrics.density);
		LogUtil.log("info","densityDpi"+displayMetrics.densityDpi);
		LogUtil.log("info","LayoutValue.SCREEN_WIDTH-- " + LayoutValue.SCREEN_WIDTH);
		LogUtil.log("info","LayoutValue.SCREEN_HEIGHT-- " + LayoutValue.SCREEN_HEIGHT);
		
		// Runs after the screen values are set, so an overriding init can use them. Overrides that
		// skip super.init leave the static context null.
		init();
	}

	protected void init() {
		context = getApplicationContext();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	@Override
	public void onTerminate() {
		LogUtil.logDebug("BaseApplication", "BaseApplicationon onTerminate...");
		super.onTerminate();
	}

private List<Map<String, String>> signList;
	
	public List<Map<String, String>> getSignList() {
		return signList;
	}

	public void setSignList(List<Map<String, String>> signList) {
		this.signList = signList;
	}
	private String userName;
	public void setUserName(String userName){
		this.userName=userName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	private String departmentName;
	public String getUserName(){
		return userName;
	}
	private String headUrl;

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	/**
	 * Starts as "default" rather than null, so getTokenCode returns null only after a caller sets
	 * null.
	 */
	private String tokenCode="default";
	private boolean isLogin=false;
	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getTokenCode(){
		return tokenCode;
	}
	public void setTokenCode(String tokenCode){
		this.tokenCode=tokenCode;
	}


	/**
	 * Returns the instance stored in onCreate, not the static context field, and is null before
	 * onCreate runs.
	 */
	public static BaseApplication getContext() {
		return mBaseApplication;
	}
	

    public DbUtils dbUtils;
	
}
