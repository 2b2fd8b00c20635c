package com.amap.mapapi.core;

/** Stand-in for a marked point of the older AMap SDK (MainActivity only). */
public class OverlayItem {
	final GeoPoint point;
	final String title;
	final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getSnippet() {
		return snippet;
	}
}
