/*
 * Bumps its counter, then opens TuanListActivity for category id "502" through openCategory; a
 * counter failure is only logged.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import com.norbelix.tuan.common.MyApplication;

/** Category entry: hotels. */
class JiudianClickListener implements View.OnClickListener {
	final MainActivity activity;

	JiudianClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			MyApplication.counters.setJiudianCount(MyApplication.counters.getJiudianCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.openCategory("502", TuanListActivity.class);
	}
}
