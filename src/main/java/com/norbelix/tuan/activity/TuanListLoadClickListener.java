/*
 * Retries a failed load: it hides the error layout, shows the loading layout and calls
 * loadData(false, false) again.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class TuanListLoadClickListener implements View.OnClickListener {
	final TuanListActivity activity;

	TuanListLoadClickListener(TuanListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadData(false, false);
	}
}
