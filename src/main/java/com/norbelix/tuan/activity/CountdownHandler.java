/*
 * Runs on the thread that created it and turns each remaining-time value into day, hour, minute
 * and second parts written to remainingTime.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the milliseconds left (msg.obj, from CountdownThread) in the form showDetail uses, e.g.
 * "1天1小时1分1秒", or "已过期" once none are left.
 */
class CountdownHandler extends Handler {
	final TeDetailActivity activity;

	CountdownHandler(TeDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		long millisLeft = (Long) msg.obj;
		String timeDesc = "";
		// Expiry also hides the stock line.
		if (millisLeft <= 0) {
			timeDesc = "已过期";
			activity.remainingStock.setVisibility(View.INVISIBLE);
		} else {
			// Zero units are skipped: 3605000 ms gives 3605 s, so 0 days and 0 minutes drop out,
			// leaving 1小时5秒.
			long seconds = millisLeft / 1000;
			if (seconds / 86400 > 0) {
				timeDesc += seconds / 86400 + "天";
			}
			if (seconds / 3600 % 24 > 0) {
				timeDesc += seconds / 3600 % 24 + "小时";
			}
			if (seconds / 60 % 60 > 0) {
				timeDesc += seconds / 60 % 60 + "分";
			}
			if (seconds % 60 > 0) {
				timeDesc += seconds % 60 + "秒";
			}
		}
		activity.remainingTime.setText(timeDesc);
	}
}
