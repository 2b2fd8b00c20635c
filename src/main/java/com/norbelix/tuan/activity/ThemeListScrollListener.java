package com.norbelix.tuan.activity;

import android.widget.AbsListView;

class ThemeListScrollListener implements AbsListView.OnScrollListener {


	final ThemeListActivity activity;

	ThemeListScrollListener(ThemeListActivity themelistactivity)
	{
		super();
		activity = themelistactivity;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
		// First visible position plus visible count minus 2. For example, first 3 with 10 visible
		// gives 11.
		activity.totalCount = (i + j) - 2;
	}

	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
		activity.adapter.notifyDataSetChanged();
		// Loads the next page only when scrolling has stopped (state 0), the counted row equals
		// the adapter count, and a page remains.
		if (i == 0 && activity.totalCount == activity.adapter.getCount() && activity.currentPage < activity.totalPages - 1)
			activity.loadNextPage();
	}
}
