/*
 * Only forwards the tap to MainActivity.loadMore; this listener holds no state of its own.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Loads the next page. */
class LoadMoreClickListener implements View.OnClickListener {
	final MainActivity activity;

	LoadMoreClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadMore();
	}
}
