/*
 * Marks the picked row in the sort adapter, closes the popup and stores that option's key as
 * sortType. It then resets both page counters and calls loadAroundTuan.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;
import com.norbelix.tuan.model.StringPairBean;

/** A sort order was picked: reloads the first page. */
class SortItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	SortItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.sortAdapter.setSelectedPosition(position);
		activity.sortAdapter.notifyDataSetChanged();
		activity.sortPopup.dismiss();
		// The row position indexes sortOptions directly, so the popup rows must keep that list's
		// order.
		activity.sortType = ((StringPairBean) activity.sortOptions.get(position)).getKey();
		activity.pageIndex = 0;
		activity.prevPageIndex = 0;
		activity.loadAroundTuan(true, false);
	}
}
