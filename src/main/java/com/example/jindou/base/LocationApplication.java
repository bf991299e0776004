/*
 * Extends the app's base application so that, once created, it starts a location client whose
 * listener is given this application. saveLocation puts location text into the LocationHelper
 * singleton.
 */
package com.example.jindou.base;

import com.baidu.location.LocationClient;
import com.example.jindou.dialog.LocationHelper;

/**
 * 应用入口：在MBaseApplication之上启动定位，结果由LocationReceiveListener交回
 */
public class LocationApplication extends MBaseApplication {

	private static LocationApplication locationApp;
	private LocationClient locationClient;

	public static LocationApplication getLocationApp() {
		return locationApp;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the client starts, so getLocationApp is null only before onCreate.
		locationApp = this;
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationReceiveListener(this));
		locationClient.start();
	}

	public void stopLocation() {
		// locationClient is created in onCreate, so calling this earlier fails.
		locationClient.stop();
	}

	/**
	 * 记下定位结果，供下单时读取
	 */
	public void saveLocation(String msg) {
		LocationHelper.getInstance().setLocation(msg);
	}
}
