package com.norbelix.tuan.activity;

import android.view.View;

/**
 * Closes filterPopup without setting hasExtraFilters or reloading; choices already made stay in
 * filterValues.
 */
class FilterDismissClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	FilterDismissClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.filterPopup.dismiss();
	}

}
