/*
 * Finishes the ThemeListActivity it was built with on each click, closing the theme list.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class ThemeListBackClickListener implements View.OnClickListener {
	final ThemeListActivity activity;

	ThemeListBackClickListener(ThemeListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
