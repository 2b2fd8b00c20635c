/*
 * Opens TuanListActivity for category id "7" through openCategory; unlike the other category
 * entries, it updates no counter.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Category entry: cosmetics. */
class HuazhuangpinClickListener implements View.OnClickListener {
	final MainActivity activity;

	HuazhuangpinClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openCategory("7", TuanListActivity.class);
	}
}
