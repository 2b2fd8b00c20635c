package com.norbelix.tuan.activity;

import android.widget.AbsListView;

class TuanListScrollListener implements AbsListView.OnScrollListener {

	final TuanListActivity activity;

	TuanListScrollListener(TuanListActivity tuanlistactivity)
	{
		super();
		activity = tuanlistactivity;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
		activity.totalCount = (i + j) - 2;
	}

	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
		activity.tuanListAdapter.notifyDataSetChanged();
		// Unlike the theme list, this compares against the count minus one. The next page also
		// needs idle scrolling and a page left.
		if (i == 0 && activity.totalCount == -1 + activity.tuanListAdapter.getCount() && activity.pageIndex < activity.totalPages - 1)
			activity.loadNextPage();
	}
}
