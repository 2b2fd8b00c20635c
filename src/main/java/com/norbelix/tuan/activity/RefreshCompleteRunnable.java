/*
 * Pull-to-refresh action: it resets both page counters to 0 before calling loadAroundTuan, so the
 * list reloads from the first page.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Pull to refresh: reloads the first page; the result ends the refresh. */
class RefreshCompleteRunnable implements Runnable {
	final MainActivity activity;

	RefreshCompleteRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.pageIndex = 0;
		activity.prevPageIndex = 0;
		activity.loadAroundTuan(false, false);
	}
}
