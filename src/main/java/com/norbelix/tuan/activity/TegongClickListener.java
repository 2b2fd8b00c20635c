/*
 * Opens the deal list for category "4" through openCategory; unlike ShenghuoClickListener, it
 * counts nothing.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Category entry: specials (the category id the home tab gives to the same slot). */
class TegongClickListener implements View.OnClickListener {
	final MainActivity activity;

	TegongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openCategory("4", TuanListActivity.class);
	}
}
