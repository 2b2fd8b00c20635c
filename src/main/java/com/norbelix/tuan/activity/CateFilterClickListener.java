/*
 * Passes the tapped filter view to showCategoryPopup; picks are then handled by
 * FirstLevelCategoryItemClickListener.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Opens the category popup. */
class CateFilterClickListener implements View.OnClickListener {
	final MainActivity activity;

	CateFilterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showCategoryPopup(v);
	}
}
