/*
 * Loads the next page only while currentPage is below the last index, totalPages - 1; on the last
 * page it shows a short notice instead.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.Toast;

class ThemeListNextPageClickListener implements View.OnClickListener {
	final ThemeListActivity activity;

	ThemeListNextPageClickListener(ThemeListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.currentPage < activity.totalPages - 1)
			activity.loadNextPage();
		else
			Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
	}

}
