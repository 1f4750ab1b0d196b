// Stand-in for Baidu's LocationClient: start() hands Android's LocationManager last known position
// (GPS, else network) to the registered listeners on the main thread, once. With no position or
// no location permission nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The option is stored but never read: unlike Baidu's client, scanSpan brings no repeated
	 * fixes and the coordinates are not converted to the coorType set.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		Location last = lastKnownLocation();
		if (last == null)
			return;
		final BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude(), last.getAccuracy());
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!started)
				return;
			for (BDLocationListener listener : new ArrayList<>(listeners))
				listener.onReceiveLocation(location);
		});
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null)
			return null;
		try {
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return null;
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
