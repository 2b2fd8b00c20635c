package com.norbelix.tuan.activity;

/**
 * Asks for the detail again, off the main thread and without a loading dialog.
 */
class RefreshThread extends Thread {
	final TeDetailActivity activity;

	RefreshThread(TeDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.requestDetail(false, false);
	}
}
