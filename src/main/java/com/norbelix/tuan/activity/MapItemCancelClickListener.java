/*
 * Hides mapItemLayout but leaves its tag, so the id stays until MarkerTapListener shows another
 * deal.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Closes the deal shown on the map. */
class MapItemCancelClickListener implements View.OnClickListener {
	final MainActivity activity;

	MapItemCancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.mapItemLayout.setVisibility(View.GONE);
	}
}
