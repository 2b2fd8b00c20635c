package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AMap location service. It hands on to Android's LocationManager and turns each
 * fix into an AMapLocation whose city is the locality that Android's Geocoder gives for it.
 * There is one per application, so it keeps one Geocoder.
 */
public class LocationManagerProxy {
	private static LocationManagerProxy instance;

	private final Context context;
	private final LocationManager manager;
	private final Geocoder geocoder;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context);
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new LocationManagerProxy(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * "lbs" (AMap's network location) is asked of Android's network provider, any other name of the
	 * provider so named. Fixes arrive on the main thread; a last known fix is handed on at once.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		String name = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		LocationListener bridge = location -> listener.onLocationChanged(withCity(location));
		listeners.put(listener, bridge);
		manager.requestLocationUpdates(name, minTime, minDistance, bridge, Looper.getMainLooper());
		Location last = manager.getLastKnownLocation(name);
		if (last != null) {
			bridge.onLocationChanged(last);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener bridge = listeners.remove(listener);
		if (bridge != null) {
			manager.removeUpdates(bridge);
		}
	}

	private AMapLocation withCity(Location location) {
		String city = null;
		try {
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				city = addresses.get(0).getLocality();
			}
		} catch (Exception e) {
			// Without a geocoder answer the fix has no city.
			e.printStackTrace();
		}
		return new AMapLocation(location, city);
	}
}
