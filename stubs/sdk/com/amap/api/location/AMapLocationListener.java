package com.amap.api.location;

import android.location.LocationListener;

/** Stand-in for the AMap location listener: Android's listener plus fixes with a city. */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
