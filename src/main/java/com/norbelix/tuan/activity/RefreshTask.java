/*
 * Timer step for the ad pager: it advances currentIndex with wraparound and sends message 0. For
 * example, with 3 ads index 2 becomes 0; with one ad or none nothing moves.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Ad auto-scroll (runs on a timer; the page turns on the main thread). */
class RefreshTask implements Runnable {
	final MainActivity activity;

	RefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.adViews.size() > 1) {
			activity.currentIndex = (activity.currentIndex + 1) % activity.adViews.size();
			activity.handler.sendEmptyMessage(0);
		}
	}
}
