package com.amap.api.location;

import android.location.Location;

/** Stand-in for an AMap location fix: an Android fix with the name of its city. */
public class AMapLocation extends Location {
	private final String city;

	AMapLocation(Location location, String city) {
		super(location);
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
