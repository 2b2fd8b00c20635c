package com.amap.api.maps;

/** Stand-in for the AMap map controls; nothing is drawn, so there are no controls to show. */
public class UiSettings {
	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setScaleControlsEnabled(boolean enabled) {
	}
}
