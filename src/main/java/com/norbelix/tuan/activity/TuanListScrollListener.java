/*
 * Loads the next page of deals when the list comes to rest at its end.
 */
package com.norbelix.tuan.activity;

import android.widget.AbsListView;

class TuanListScrollListener implements AbsListView.OnScrollListener {

	final TuanListActivity activity;

	TuanListScrollListener(TuanListActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Last visible position minus 2, e.g. 10 + 6 - 2 = 14.
		activity.totalCount = (firstVisibleItem + visibleItemCount) - 2;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		activity.tuanListAdapter.notifyDataSetChanged();
		// Matches when that value equals the adapter count minus 1, and only while pageIndex is
		// below the last page index.
		if (scrollState == SCROLL_STATE_IDLE && activity.totalCount == -1 + activity.tuanListAdapter.getCount() && activity.pageIndex < activity.totalPages - 1)
			activity.loadNextPage();
	}
}
