package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

/** Stand-in for the camera of a map of the older AMap SDK (MainActivity only); it draws nothing. */
public class MapController {
	int zoom;
	GeoPoint center;

	MapController() {
	}

	/** Sets the zoom level (obfuscated name c). */
	public void c(int zoom) {
		this.zoom = zoom;
	}

	/** Centres the map on the point (obfuscated name b). */
	public void b(GeoPoint center) {
		this.center = center;
	}
}
