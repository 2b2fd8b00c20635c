package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Loads the next page only while one remains. pageIndex counts from 0, so with totalPages 3 the
 * toast appears at pageIndex 2, and with totalPages 0 it always appears.
 */
class NextPageClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	NextPageClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pageIndex < activity.totalPages - 1) {
			activity.loadNextPage();
		} else {
			Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
		}
	}

}
