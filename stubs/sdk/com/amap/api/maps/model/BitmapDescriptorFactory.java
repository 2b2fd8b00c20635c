package com.amap.api.maps.model;

/** Stand-in for the AMap marker image factory. */
public class BitmapDescriptorFactory {
	/**
	 * The resource id is ignored here, while AMap loads that image.
	 */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
