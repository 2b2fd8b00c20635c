package com.norbelix.tuan.activity;

import android.view.View;

class ThemeListBackClickListener implements View.OnClickListener {
	final ThemeListActivity activity;

	ThemeListBackClickListener(ThemeListActivity themelistactivity) {
		super();
		activity = themelistactivity;
	}

	/**
	 * Back button that closes the theme list.
	 */
	public void onClick(View view) {
		activity.finish();
	}
}
