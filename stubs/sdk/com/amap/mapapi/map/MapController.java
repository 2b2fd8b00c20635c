package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

/** Stand-in for the camera of a map of the older AMap SDK (MainActivity only); it draws nothing. */
public class MapController {
	MapController() {
	}

	/** Zooms to the level (obfuscated name c); nothing is drawn, so nothing is kept. */
	public void c(int zoom) {
	}

	/** Centres the map on the point (obfuscated name b); nothing is kept either. */
	public void b(GeoPoint center) {
	}
}
