package com.norbelix.tuan.activity;

/**
 * Waits one second on whichever thread runs it, then sends message 1 to the welcome handler; an
 * interrupted sleep just sends it early.
 */
class WelcomeDelayRunnable implements Runnable {
	
	final WelcomeActivity activity;
	
	WelcomeDelayRunnable(WelcomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (Exception e) {

		}
		activity.handler.sendEmptyMessage(1);
	}

}
