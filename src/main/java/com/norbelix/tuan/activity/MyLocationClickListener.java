/*
 * Tap handler that passes the activity's myLocationPoint to the map view's controller; the point
 * is read at click time, not when the listener is built.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Moves the map back to my location. */
class MyLocationClickListener implements View.OnClickListener {
	final MainActivity activity;

	MyLocationClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.mapView.getController().b(activity.myLocationPoint);
	}
}
