/*
 * Blocking loop for a worker thread. Each pass writes the label with the seconds left, sends
 * message 6, sleeps one second and decrements; on exit it sends message 5.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** SMS code countdown; every second asks the main thread to update the button text. */
class SmsCountdownRunnable implements Runnable {
	final MainActivity activity;

	SmsCountdownRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		while (!activity.smsCounting && activity.smsCountdownSeconds > 0) {
			activity.getSmsCodeLabel = activity.smsCountdownSeconds + "秒后可用";
			activity.handler.sendEmptyMessage(6);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// For example, a start of 3 gives labels for 3, 2 and 1 before message 5.
			activity.smsCountdownSeconds--;
		}
		activity.handler.sendEmptyMessage(5);
	}
}
