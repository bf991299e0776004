// Stand-in for Baidu location (a device service, not served by any registry): only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no location device here: start() and requestLocation() each post, on the main looper,
 * one result of type TypeCriteriaException (no basis for a fix) with an empty address. A result
 * is not delivered once the client has been stopped.
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The option is never read, so a scan span gives no repeated results here, unlike Baidu's
	 * client.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			postResult();
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** 0 when a result is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		postResult();
		return 0;
	}

	private void postResult() {
		mainHandler.post(() -> {
			if (!started) {
				return;
			}
			BDLocation location = new BDLocation();
			location.setLocType(BDLocation.TypeCriteriaException);
			location.setAddrStr("");
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		});
	}
}
