/*
 * Counts an entry into history, then opens HistoryActivity for a result under request code 12.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.common.MyApplication;

class HistoryOpenListener implements View.OnClickListener {
	final LoginActivity activity;

	HistoryOpenListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// Any exception from the counter update is printed and dropped, so navigation still
		// happens.
		try {
			MyApplication.counters.setHistoryEntryCount(MyApplication.counters.getHistoryEntryCount() + 1);
		} catch(Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity, HistoryActivity.class);
		activity.startActivityForResult(intent, 12);
	}
}
