/*
 * Thread whose body is a HeaderRefreshTask for the given activity; nothing runs until start is
 * called.
 */
package com.norbelix.tuan.activity;

/**
 * Asks for the detail again, off the main thread and without a loading dialog.
 */
class RefreshThread extends Thread {

	RefreshThread(TeDetailActivity activity) {
		super(new HeaderRefreshTask(activity));
	}
}
