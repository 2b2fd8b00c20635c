/*
 * Polls the shared location once a second on a worker thread, then posts message 1, which
 * MainHandler turns into loadAroundTuan on the main thread.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import com.norbelix.tuan.common.MyApplication;

/** Waits in the background for a location (at most 10 s), then asks the main thread to load the nearby deals. */
class BackgroundLoadRunnable implements Runnable {
	final MainActivity activity;

	BackgroundLoadRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		for (int i = 0; i < 10 && MyApplication.location == null; i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Sent even when no location arrived, so the list still loads.
		activity.handler.sendEmptyMessage(1);
	}
}
