/*
 * Turns each location callback into text and hands it to the LocationApplication through
 * saveLocation. For the GPS, network and offline result types it stores the address and asks the
 * application to stop locating. For the three error types it stores a failure message and does not
 * call stopLocation.
 */
package com.example.jindou.base;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 接收LocationClient的定位回调
 */
public class LocationReceiveListener implements BDLocationListener {
	final LocationApplication application;

	public LocationReceiveListener(LocationApplication application) {
		this.application = application;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		StringBuffer sb = new StringBuffer(256);
		if (location .getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
			sb.append(location.getAddrStr());// 单独显示位置信息
			application.stopLocation();
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
			// 网络定位结果
			sb.append(location.getAddrStr());// 单独显示位置信息
			application.stopLocation();
		} else if (location.getLocType() == BDLocation.TypeOffLineLocation){
			// 离线定位结果
			sb.append(location.getAddrStr());// 单独显示位置信息
			application.stopLocation();
		} else if (location.getLocType() == BDLocation.TypeServerError) {
			sb.append("服务端网络定位失败");
		} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
			sb.append("网络不同导致定位失败");
		} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
			sb.append("无法获取有效定位依据导致定位失败");
		}
		// Any other location type reaches here with an empty buffer, so an empty string is saved.
		application.saveLocation(sb.toString());
	}
}
