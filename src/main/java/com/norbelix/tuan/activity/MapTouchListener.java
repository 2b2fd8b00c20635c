/*
 * Watches touches without consuming them: returning false lets the map still pan, and each finger
 * lift reveals the centre-load button.
 */
package com.norbelix.tuan.activity;

import android.view.MotionEvent;
import android.view.View;

/** After the map is dragged, shows the "deals around the map centre" button. */
class MapTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	MapTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			activity.currentCenterLayout.setVisibility(View.VISIBLE);
		return false;
	}
}
