/*
 * Counts the tap, logging any counter error, then opens the deal list for category "3" through the
 * activity's openCategory.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import com.norbelix.tuan.common.MyApplication;

/** Category entry: daily life. */
class ShenghuoClickListener implements View.OnClickListener {
	final MainActivity activity;

	ShenghuoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			MyApplication.counters.setShenghuoCount(MyApplication.counters.getShenghuoCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.openCategory("3", TuanListActivity.class);
	}
}
