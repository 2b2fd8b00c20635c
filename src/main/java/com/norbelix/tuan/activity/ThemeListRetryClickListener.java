/*
 * Retries a failed load: it hides the error layout, shows the loading layout and calls
 * loadData(false, false) again.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class ThemeListRetryClickListener implements View.OnClickListener {
	final ThemeListActivity activity;

	ThemeListRetryClickListener(ThemeListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadData(false, false);
	}
}
