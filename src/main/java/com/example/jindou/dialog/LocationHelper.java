/*
 * Lazily created single holder of the latest location text, overwritten by each setLocation; it
 * starts as an empty string, not null.
 */
package com.example.jindou.dialog;

/**
 * 最近一次定位得到的地址
 */
public class LocationHelper {

	private static LocationHelper instance;
	private String location = "";

	public static LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
