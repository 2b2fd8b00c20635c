package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Stand-in for the AMap helpers. */
public class AMapUtils {
	/** Great-circle (haversine) distance in metres, on a sphere of the Earth's mean radius. */
	public static float calculateLineDistance(LatLng from, LatLng to) {
		double dLat = Math.toRadians(to.latitude - from.latitude);
		double dLng = Math.toRadians(to.longitude - from.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
		return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
