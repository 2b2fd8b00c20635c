/*
 * Scroll listener that loads the next page when the around list comes to rest at its last row and
 * more pages remain.
 */
package com.norbelix.tuan.activity;

import android.widget.AbsListView;

class AroundScrollListener implements AbsListView.OnScrollListener {
    final AroundActivity activity;

    AroundScrollListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(final AbsListView view,
            final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        // itemCount is the first visible index plus the visible count minus 2; for example 10 and
        // 5 give 13, which matches an adapter count of 14 below.
        activity.itemCount = firstVisibleItem + visibleItemCount - 2;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view,
            final int scrollState) {
        activity.listAdapter.notifyDataSetChanged();

        // Loading starts only when scrolling is idle, itemCount equals the adapter's last index,
        // and page is below totalPages minus 1.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && activity.itemCount == activity.listAdapter.getCount() - 1
                && activity.page < activity.totalPages - 1) {
            activity.loadMore();
        }
    }
}
