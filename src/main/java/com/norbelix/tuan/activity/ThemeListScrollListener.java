/*
 * Loads the next theme page when the list comes to rest at its end.
 */
package com.norbelix.tuan.activity;

import android.widget.AbsListView;

class ThemeListScrollListener implements AbsListView.OnScrollListener {


	final ThemeListActivity activity;

	ThemeListScrollListener(ThemeListActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Stores the last visible position minus 2, e.g. first 8 plus 5 visible gives 11.
		activity.totalCount = (firstVisibleItem + visibleItemCount) - 2;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		activity.adapter.notifyDataSetChanged();
		// Loads only when idle, when that value equals the adapter count, and while more pages
		// remain.
		if (scrollState == SCROLL_STATE_IDLE && activity.totalCount == activity.adapter.getCount() && activity.currentPage < activity.totalPages - 1)
			activity.loadNextPage();
	}
}
