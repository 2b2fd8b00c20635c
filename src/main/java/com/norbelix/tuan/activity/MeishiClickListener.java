/*
 * Bumps its counter, then opens TuanListActivity for category id "1" through openCategory; a
 * counter failure is only logged.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import com.norbelix.tuan.common.MyApplication;

/** Category entry: food. */
class MeishiClickListener implements View.OnClickListener {
	final MainActivity activity;

	MeishiClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			MyApplication.counters.setCategory1Count(MyApplication.counters.getCategory1Count() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.openCategory("1", TuanListActivity.class);
	}
}
