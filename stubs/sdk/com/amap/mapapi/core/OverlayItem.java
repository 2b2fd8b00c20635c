package com.amap.mapapi.core;

/** Stand-in for a marked point of the older AMap SDK (MainActivity only). */
public class OverlayItem {
	private final String snippet;

	/** Nothing is drawn, so only the snippet is kept. */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.snippet = snippet;
	}

	public String getSnippet() {
		return snippet;
	}
}
