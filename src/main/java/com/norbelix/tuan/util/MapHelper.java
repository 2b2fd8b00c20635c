/*
 * Tells whether a map object can be used; here that means only that it is non-null.
 */
package com.norbelix.tuan.util;

import android.content.Context;

import com.amap.api.maps.AMap;

public class MapHelper {

	/** SupportMapFragment.getMap() gives null while the map is not available. */
	public static boolean isMapReady(Context context, AMap map) {
		return map != null;
	}
}
