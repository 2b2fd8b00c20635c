package com.amap.mapapi.core;

/** Stand-in for a point of the older AMap SDK, in millionths of a degree (MainActivity only). */
public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	/** Longitude (obfuscated name a). */
	public int a() {
		return longitudeE6;
	}

	/** Latitude (obfuscated name b). */
	public int b() {
		return latitudeE6;
	}
}
