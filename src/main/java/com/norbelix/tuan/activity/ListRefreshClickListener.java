package com.norbelix.tuan.activity;

import android.view.View;

/**
 * Shows the sort popup anchored at sortFilterLayout, whichever view the listener is attached to.
 */
class ListRefreshClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	ListRefreshClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showSortPopup(this.activity.sortFilterLayout);
	}

}
