package com.amap.api.maps.model;

/** Stand-in for the AMap marker options. */
public class MarkerOptions {
	LatLng position;
	String title;
	String snippet;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	/** Nothing is drawn, so the image is not kept. */
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
