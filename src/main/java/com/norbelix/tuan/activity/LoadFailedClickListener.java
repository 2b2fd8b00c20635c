/*
 * Disables loadStateLayout, swaps the error view for the loading view, then reloads the list from
 * the first request.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Retry after a failed load. */
class LoadFailedClickListener implements View.OnClickListener {
	final MainActivity activity;

	LoadFailedClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadStateLayout.setEnabled(false);
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadAroundTuan(true, false);
	}
}
