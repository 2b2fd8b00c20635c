package com.norbelix.tuan.activity;

import android.view.View;

/**
 * Applies the filter popup's selections. It marks extra filters as in use and reloads the list
 * from the first page.
 */
class FilterApplyClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	FilterApplyClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.filterPopup.dismiss();
		activity.hasExtraFilters = true;
		// Resetting both counters makes the result replace the current rows.
		activity.pageIndex = 0;
		activity.previousPage = 0;
		activity.showEmptyState();
		activity.loadData(true, false);
	}

}
