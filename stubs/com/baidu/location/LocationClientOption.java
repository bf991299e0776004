// Stand-in for Baidu location (a device service, not served by any registry): only the members this app calls.
package com.baidu.location;

/**
 * The settings of a LocationClient. The stand-in has no device to apply them to, so it only keeps them.
 */
public class LocationClientOption {
	private boolean openGps;
	private String coorType;
	private int scanSpan;
	private boolean isNeedAddress;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
