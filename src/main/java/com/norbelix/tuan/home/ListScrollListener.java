/*
 * Loads the next page once scrolling stops with the last deal row in view and pages remain.
 */
package com.norbelix.tuan.home;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final TuanListFragment fragment;
	
	ListScrollListener(TuanListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Subtracting 2 leaves out the footer row: first 5 with 6 visible gives 9, which is
		// compared with listAdapter.getCount() - 1.
		fragment.lastVisibleIndex = firstVisibleItem + visibleItemCount - 2;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		fragment.listAdapter.notifyDataSetChanged();
		if(scrollState == 0
				&& fragment.lastVisibleIndex == (fragment.listAdapter.getCount() - 1)
				&& fragment.pageIndex < (fragment.totalPages - 1)){
			fragment.loadNextPage();
		}
	}
}
