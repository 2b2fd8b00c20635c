/*
 * Passes the tapped filter view to MainActivity.showDistancePopup; picks are then handled by
 * DistanceItemClickListener.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Opens the distance popup. */
class AreaFilterClickListener implements View.OnClickListener {
	final MainActivity activity;

	AreaFilterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDistancePopup(v);
	}
}
