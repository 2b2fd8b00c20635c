/*
 * Waits one second on its own thread, then sends empty message 1 to the activity's handler.
 */
package com.norbelix.tuan.activity;

class ShopChildTimerThread extends Thread {
	final ShopChildActivity activity;

	ShopChildTimerThread(ShopChildActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(1000L);
			activity.handler.sendEmptyMessage(1);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
