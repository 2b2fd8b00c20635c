/*
 * Closes distancePopup without touching distanceRange, so the previous filter stays and no reload
 * happens.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** A tap on the empty part of the popup closes it. */
class DistancePopupDismissClickListener implements View.OnClickListener {
	final MainActivity activity;

	DistancePopupDismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.distancePopup.dismiss();
	}
}
