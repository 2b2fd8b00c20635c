/*
 * Opens the sort popup anchored to the clicked view through MainActivity's static showSortPopup.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Opens the sort popup. */
class SortClickListener implements View.OnClickListener {
	final MainActivity activity;

	SortClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		MainActivity.showSortPopup(activity, v);
	}
}
