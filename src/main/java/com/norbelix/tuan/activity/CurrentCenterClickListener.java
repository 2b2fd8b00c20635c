/*
 * Sets the loading text and spinner first, then calls loadMapTuan with both flags false;
 * MainActivity interprets the flags.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Loads the deals around the map centre. */
class CurrentCenterClickListener implements View.OnClickListener {
	final MainActivity activity;

	CurrentCenterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.currentCenterTv.setText("正在加载...");
		activity.mapLoadingPb.setVisibility(View.VISIBLE);
		activity.loadMapTuan(false, false);
	}
}
