/*
 * Feeds the countdown in TeDetailActivity: the counting runs on this thread, and the formatting on
 * CountdownHandler.
 */
package com.norbelix.tuan.activity;

/**
 * Counts the time left down by step milliseconds and hands each new value to the screen's
 * countdownHandler, until it runs out or the screen closes.
 */
class CountdownThread extends Thread {
	final TeDetailActivity activity;
	private long left;
	private final long step;

	CountdownThread(TeDetailActivity activity, long total, long step) {
		this.activity = activity;
		this.left = total;
		this.step = step;
	}

	public void run() {
		while (left > 0 && !activity.isFinishing()) {
			try {
				Thread.sleep(step);
			} catch (InterruptedException e) {
				return;
			}
			// The last value can go below zero; 2500 left with a step of 1000 ends at -500, which
			// the handler shows as expired.
			left -= step;
			activity.countdownHandler.obtainMessage(0, Long.valueOf(left)).sendToTarget();
		}
	}
}
