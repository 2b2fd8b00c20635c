/*
 * Drives paging for CollectActivity's list. onScroll records the index just past the last visible
 * row, and when scrolling stops at the end of the adapter with pages left, loadNextPage is called.
 */
package com.norbelix.tuan.activity;

import android.widget.AbsListView;

class CollectScrollListener implements AbsListView.OnScrollListener {
   final CollectActivity activity;

   CollectScrollListener(CollectActivity activity) {
      this.activity = activity;
   }

   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      this.activity.lastVisibleIndex = firstVisibleItem + visibleItemCount;
   }

   public void onScrollStateChanged(AbsListView view, int scrollState) {
      this.activity.adapter.notifyDataSetChanged();
      // For example, rows 15 to 19 visible give index 20; with 20 rows loaded and currentPage 1 of
      // 3, the next page loads.
      if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (this.activity.lastVisibleIndex >= this.activity.adapter.getCount()) && (this.activity.currentPage < this.activity.pageCount)) {
         this.activity.loadNextPage();
      }

   }
}
