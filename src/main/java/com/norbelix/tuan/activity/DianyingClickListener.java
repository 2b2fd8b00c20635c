/*
 * Bumps its counter, then asks MainActivity.openCategory to open TuanListActivity for category id
 * "203". The same pattern repeats in the other category entries.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import com.norbelix.tuan.common.MyApplication;

/** Category entry: movies. */
class DianyingClickListener implements View.OnClickListener {
	final MainActivity activity;

	DianyingClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			MyApplication.counters.setCategory203Count(MyApplication.counters.getCategory203Count() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.openCategory("203", TuanListActivity.class);
	}
}
