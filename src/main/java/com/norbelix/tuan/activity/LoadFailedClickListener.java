package com.norbelix.tuan.activity;

import android.view.View;

/** Retry after a failed load. */
class LoadFailedClickListener implements View.OnClickListener {
	final MainActivity activity;

	LoadFailedClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadFailedLayout.setEnabled(false);
		activity.loadFailed1Layout.setVisibility(View.GONE);
		activity.loadFailed2Layout.setVisibility(View.VISIBLE);
		activity.loadAroundTuan(true, false);
	}
}
