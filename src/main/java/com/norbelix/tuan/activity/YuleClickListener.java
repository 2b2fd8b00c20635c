/*
 * Counts a tap on this tile in the shared counters, then opens the deal list for category "2".
 */
package com.norbelix.tuan.activity;

import android.view.View;
import com.norbelix.tuan.common.MyApplication;

/** Category entry: entertainment. */
class YuleClickListener implements View.OnClickListener {
	final MainActivity activity;

	YuleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A failure while counting is printed and ignored, so the list opens either way.
		try {
			MyApplication.counters.setCategory2Count(MyApplication.counters.getCategory2Count() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.openCategory("2", TuanListActivity.class);
	}
}
