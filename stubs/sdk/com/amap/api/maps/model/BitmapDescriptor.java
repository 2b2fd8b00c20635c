package com.amap.api.maps.model;

/** Stand-in for an AMap marker image; nothing is drawn, so it keeps nothing. */
public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
