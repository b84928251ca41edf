/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry here serves.
 * start() takes the device's last known location from Android's LocationManager, geocodes its
 * city and address with android.location.Geocoder off the main thread, and hands it to the
 * registered listeners on the main thread; with no known location it hands nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Unlike Baidu's client, this only clears the flag: a lookup that is already running still
	 * reaches the listeners.
	 */
	public void stop() {
		started = false;
	}

	/**
	 * Baidu's client locates through its own service; this start() reports only the newest
	 * last-known position, once, and nothing at all if there is none.
	 */
	public void start() {
		started = true;
		final Location last = lastKnownLocation();
		if (last == null) {
			return;
		}
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude(), geocode(last));
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
							listener.onReceiveLocation(location);
						}
					}
				});
			}
		}.start();
	}

	private Address geocode(Location last) {
		try {
			List<Address> found = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				return found.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			}
		} catch (SecurityException e) {
			// no location permission: nothing located
		}
		return newest;
	}
}
