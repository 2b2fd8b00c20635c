/*
 * A Runnable that reloads the deal detail on TeDetailActivity; whoever posts it picks the thread
 * it runs on.
 */
package com.norbelix.tuan.activity;

class HeaderRefreshTask implements Runnable {
	final TeDetailActivity activity;

	HeaderRefreshTask(TeDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reloads the detail with both flags false, as DetailRefreshRunnable does.
	 */
	public void run() {
		activity.requestDetail(false, false);
	}
}
