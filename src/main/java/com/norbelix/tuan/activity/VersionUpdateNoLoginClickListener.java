/*
 * Starts the version check on a new background thread when the view is tapped, so the network work
 * never runs on the UI thread.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Version check (message 9 of MainHandler shows the result). */
class VersionUpdateNoLoginClickListener implements View.OnClickListener {
	final MainActivity activity;

	VersionUpdateNoLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		new Thread(new FirstLaunchRunnable(activity, 9)).start();
	}
}
