/*
 * Clear icon handler. Setting null text empties the field and fires the attached text watchers,
 * which hide the clear icon.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Empties the search field. */
class SearchClearClickListener implements View.OnClickListener {
	final MainActivity activity;

	SearchClearClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.searchEditText.setText(null);
	}
}
