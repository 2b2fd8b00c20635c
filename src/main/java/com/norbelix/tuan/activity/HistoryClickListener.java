/*
 * Counts the tap in the usage counters, then opens the history screen for a result under request
 * code 12. A counter failure is only logged, so the screen still opens.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import com.norbelix.tuan.common.MyApplication;

/** Browsing history (returns the history count). */
class HistoryClickListener implements View.OnClickListener {
	final MainActivity activity;

	HistoryClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			MyApplication.counters.setHistoryEntryCount(MyApplication.counters.getHistoryEntryCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.startActivityForResult(new Intent(activity, HistoryActivity.class), 12);
	}
}
