/*
 * Picks the direction from whether mapLayout is shown and sets the button to name the other mode.
 * It passes pageIndex 0 or 1, which FlipAnimationListener uses to load map data only when flipping
 * to the map.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Switches between list and map mode with a flip; map data loads in the second half of the flip. */
class MapModeClickListener implements View.OnClickListener {
	final MainActivity activity;

	MapModeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.mapLayout.isShown()) {
			activity.leftIconTv.setText("地图模式");
			activity.applyFlipAnimation(0.0f, 90.0f, activity.mapLayout, activity.listLayout, 0);
		} else {
			activity.leftIconTv.setText("列表模式");
			activity.applyFlipAnimation(0.0f, 90.0f, activity.listLayout, activity.mapLayout, 1);
		}
	}
}
