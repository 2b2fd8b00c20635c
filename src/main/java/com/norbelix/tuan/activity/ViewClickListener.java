package com.norbelix.tuan.activity;

import android.view.View;

/**
 * Opens the filter popup anchored at whichever view was clicked.
 */
class ViewClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	ViewClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
			activity.showFilterPopup(view);
	}

}
