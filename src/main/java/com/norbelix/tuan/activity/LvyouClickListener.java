/*
 * Bumps its counter, then opens TuanListActivity for category id "501" through openCategory; a
 * counter failure is only logged.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import com.norbelix.tuan.common.MyApplication;

/** Category entry: travel. */
class LvyouClickListener implements View.OnClickListener {
	final MainActivity activity;

	LvyouClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			MyApplication.counters.setCategory501Count(MyApplication.counters.getCategory501Count() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.openCategory("501", TuanListActivity.class);
	}
}
